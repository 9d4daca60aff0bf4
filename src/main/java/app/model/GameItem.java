/*
 * Immutable game entry: an int image resource id, a title and a description, set once in the
 * constructor and read only through the getters.
 */
package app.model;

public class GameItem {

    private final int image;
    private final String title;
    private final String description;

    public GameItem(int image, String title, String description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
