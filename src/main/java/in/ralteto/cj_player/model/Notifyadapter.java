/*
 * Event object posted on EventBus; a registered Favourite reloads its list on each one.
 */
package in.ralteto.cj_player.model;

public class Notifyadapter {
    private String notifyAdapter;

    public Notifyadapter() {
    }


    public String getNotifyAdapter() {
        return notifyAdapter;
    }

    public void setNotifyAdapter(String notifyAdapter) {
        this.notifyAdapter = notifyAdapter;
    }
}
