package nl.veldevel;

/**
 * One entry of the sliding menu: its id, label, icon name and whether it carries the
 * notification switch.
 */
public class SectionItem {

    private long mId;
    private String mTitle;
    private String mIcon;
    private boolean mActive;

    public SectionItem(long id, String title, String icon, boolean active) {
        mId = id;
        mTitle = title;
        mIcon = icon;
        mActive = active;
    }

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getIcon() {
        return mIcon;
    }

    public boolean isActive() {
        return mActive;
    }
}
