/*
 * One adapter serves two lists, and type decides which one. The value passed to the constructor
 * picks both the row layout inflated by the adapter base and the branch convert takes. The list's
 * elements must therefore be LanBean objects for type 0 and GroupMediaBean objects otherwise.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iwantu.xx.app.R;
import com.lormevan.lib_base.bean.user.BasicBean;
import com.lormevan.lib_base.bean.user.LanBean;
import com.lormevan.lib_base.bean.video.GroupMediaBean;

import java.util.List;

/**
 * List rows by type: 0 = LanBean (language name, selected when isSelect), 1 = GroupMediaBean
 * (group title).
 */
public final class GroupAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public final int type;

    @SuppressWarnings("unchecked")
    public GroupAdapter(List list, int type) {
        // Any type other than 0, not only 1, uses item_group_layout and the GroupMediaBean branch.
        super(type == 0 ? R.layout.item_lan_layout : R.layout.item_group_layout, (List<Object>) list);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        if (this.type == 0) {
            LanBean lanBean = (LanBean) item;
            holder.setText(R.id.tv_lan_title, lanBean.getTitle());
            holder.getView(R.id.tv_lan_title).setSelected(lanBean.isSelect());
        } else {
            BasicBean basic = ((GroupMediaBean) item).getBasic();
            // A null basic sets an empty title, so a recycled row is cleared instead of keeping
            // its old text.
            holder.setText(R.id.tv_group_title, basic != null ? basic.getTitle() : "");
        }
    }
}
