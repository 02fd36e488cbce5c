/*
 * Pairs a title with an ordered list of SectionItem entries, which are appended one at a time
 * through addSectionItem or replaced all at once through setSectionItems.
 */
package nl.veldevel;

import java.util.ArrayList;
import java.util.List;

public class Section {

    private String mTitle;
    private List<SectionItem> mSectionItems = new ArrayList<SectionItem>();

    public Section(){}

    public Section(String title){
        mTitle = title;
    }

    public void addSectionItem(long id, String title, String icon, boolean active){
        mSectionItems.add(new SectionItem(id, title, icon, active));
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * Returns the stored list itself, so callers who change it change this section.
     */
    public List<SectionItem> getSectionItems() {
        return mSectionItems;
    }

    public void setSectionItems(List<SectionItem> mSectionItems) {
        this.mSectionItems = mSectionItems;
    }
}
