/*
 * Immutable holder for one news entry: the constructor stores its six string arguments in order,
 * and each getter returns one as given, so showDetails stays a text flag.
 */
package it.nbf.applibrary;

/**
 * Notizia dell'elenco news: una riga di news_data.
 */
public class NewsItem {
    private String id, type, title, description, imageUrl, showDetails;

    public NewsItem(String id, String type, String title, String description, String imageUrl, String showDetails) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.showDetails = showDetails;
    }

    public String getId() { return id; }
    public String getType() { return type; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getImageUrl() { return imageUrl; }
    public String getShowDetails() { return showDetails; }
}
