package in.ralteto.cj_player.model;

/**
 * One row of the settings menu; type tells a header from a menu row.
 */
public class MenuItems {
    private int id;
    private int type;
    private String title;
    private String discription;

    public MenuItems(int id, int type, String title, String discription) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.discription = discription;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDiscription() {
        return discription;
    }
}
