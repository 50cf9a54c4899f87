/*
 * Immutable holder for one side-menu entry: the constructor copies its arguments into fields and
 * each getter returns one unchanged, with no parsing or null checks.
 */
package it.nbf.applibrary;

/**
 * Voce del menu laterale, letta da una riga di menu_data. Il campo 5 del file non è usato.
 */
public class MenuEntry {
    /**
     * Every field is a plain string, including status and the flag in alwaysVisible, so callers
     * compare text values themselves.
     */
    private String id, section, code, label, target, icon, status;
    private String param01, param02, param03, param04, param05, param06;
    private String alwaysVisible;

    /**
     * Arguments are positional and fifteen long; the sixth is accepted but not stored, so callers
     * must still pass a value there to keep icon, status and the rest aligned.
     */
    public MenuEntry(String id, String section, String code, String label, String target, String unused,
            String icon, String status, String param01, String param02, String param03, String param04,
            String param05, String param06, String alwaysVisible) {
        this.id = id;
        this.section = section;
        this.code = code;
        this.label = label;
        this.target = target;
        this.icon = icon;
        this.status = status;
        this.param01 = param01;
        this.param02 = param02;
        this.param03 = param03;
        this.param04 = param04;
        this.param05 = param05;
        this.param06 = param06;
        this.alwaysVisible = alwaysVisible;
    }

    public String getId() { return id; }
    public String getSection() { return section; }
    public String getCode() { return code; }
    public String getLabel() { return label; }
    public String getTarget() { return target; }
    public String getIcon() { return icon; }
    public String getStatus() { return status; }
    public String getParam01() { return param01; }
    public String getParam02() { return param02; }
    public String getParam03() { return param03; }
    public String getParam04() { return param04; }
    public String getParam05() { return param05; }
    public String getParam06() { return param06; }
    public String getAlwaysVisible() { return alwaysVisible; }
}
