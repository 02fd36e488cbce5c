package nl.veldevel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nl.veldevel.GCM.GcmData;
import nl.veldevel.R;
import nl.veldevel.Section;
import nl.veldevel.SectionItem;

/**
 * Shows the sliding menu: each Section is a group with its title, each SectionItem a child row
 * with icon and label. A child's id is its item id; an active item shows the notification switch.
 */
public class SectionListAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final List<Section> mSections;
    private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
    private final LayoutInflater mInflater;

    public SectionListAdapter(Context context, List<Section> sections, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        mContext = context;
        mSections = sections;
        mOnCheckedChangeListener = onCheckedChangeListener;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mSections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mSections.get(groupPosition).getSectionItems().size();
    }

    @Override
    public Section getGroup(int groupPosition) {
        return mSections.get(groupPosition);
    }

    @Override
    public SectionItem getChild(int groupPosition, int childPosition) {
        return mSections.get(groupPosition).getSectionItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.slidingmenu_sectionview, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.slidingmenu_section_title)).setText(getGroup(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.slidingmenu_sectionitem, parent, false);
        }
        SectionItem item = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.slidingmenu_sectionitem_label)).setText(item.getTitle());

        ImageView icon = (ImageView) convertView.findViewById(R.id.slidingmenu_sectionitem_icon);
        CompoundButton notificationSwitch = (CompoundButton) convertView.findViewById(R.id.slidingmenu_sectionitem_notification_switch);
        // A recycled row may carry the listener of the switch row, so it is detached before the
        // state is set.
        notificationSwitch.setOnCheckedChangeListener(null);
        if (item.isActive()) {
            icon.setVisibility(View.GONE);
            notificationSwitch.setVisibility(View.VISIBLE);
            notificationSwitch.setChecked(GcmData.getInstance().getNotificationSetting(mContext));
            notificationSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
        } else {
            notificationSwitch.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(mContext.getResources().getIdentifier(item.getIcon(), "drawable", mContext.getPackageName()));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
