package it.nbf.applibrary;

/**
 * Opzione del dialog "Opzioni" del coupon: codice ("01" barcode, "02" QR code) ed etichetta.
 */
public class CouponOption {
    private String code, label;

    public CouponOption(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() { return code; }
    public String getLabel() { return label; }
}
