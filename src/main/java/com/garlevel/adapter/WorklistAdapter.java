/*
 * Supplies the rows of a RecyclerView list of WorkListBean.DataBean items, where each left-type
 * row is a SlidingItemView that can slide open to show action buttons. The type passed to the
 * constructor decides which buttons are revealed and which date fills the time label, while
 * onBindViewHolder fills in the text and image and routes each click to the listener given through
 * setOnSlidListener, passing the holder's layout position. The adapter registers itself as every
 * row's sliding listener and keeps the row whose menu is open in mRecyclers, closing it when
 * another row is touched or a click arrives. setOnSlidListener has to be called before the first
 * click, since the click handlers call the listener without a null check.
 */
package com.garlevel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlevel.UI.ScalingTouchListener;
import com.garlevel.UI.SlidingItemView;
import com.garlevel.activity.WorksListFragment;
import com.garlevel.bean.WorkListBean;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.$;
import com.garlevel.tools.GlideUtils;
import com.garlevel.tools.NoDoubleClickUtils;
import com.garlevel.tools.RecyclerUtils;
import com.garlevel.zslj.init.MyApplication;

import java.util.List;

public class WorklistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SlidingItemView.onSlidingButtonListener {

    public static final int TYPE_PICTURE = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;
    /**
     * Compared with the WorksListFragment.TYPE_ constants while binding; a value that matches none
     * of them reveals no extra buttons and shows the publish time.
     */
    private final int type;

    /**
     * Only the ordinals are used: 0 for the left layout and 1 for the right one, returned by
     * getItemViewType and tested in onCreateViewHolder.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_LEFT,
        ITEM_TYPE_RIGHT
    }

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<WorkListBean.DataBean> mList;
    private String TAG = WorklistAdapter.class.getSimpleName();

    /**
     * The row whose sliding menu is currently open, or null; menuIsOpen reports exactly whether
     * this is non-null.
     */
    private SlidingItemView mRecyclers;
    /**
     * Pushed into each row's sliding switch when it is bound, so setEnable affects only rows bound
     * after the call.
     */
    private boolean isEnable = true;

    public WorklistAdapter(Context context, List<WorkListBean.DataBean> list, int type) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied; removeData removes items from it directly.
        mList = list;
        this.type = type;
        System.out.println("创建adapter,type=" + type);
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The left view type inflates item_central, whose root must be a SlidingItemView because
        // LeftViewHolder casts itemView to that class.
        if (viewType == ITEM_TYPE.ITEM_TYPE_LEFT.ordinal()) {
            return new LeftViewHolder(
                    mLayoutInflater.inflate(R.layout.item_central, parent, false));//将自定义的布局文件转化成View
        } else {
            return new RightViewHolder(
                    mLayoutInflater.inflate(R.layout.fragment_fs_tostrip_item2, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WorklistAdapter.LeftViewHolder) {
            final WorklistAdapter.LeftViewHolder holder1 = (WorklistAdapter.LeftViewHolder) holder;
            WorkListBean.DataBean bean = mList.get(position);
            // Each known type reveals its own buttons; for example TYPE_DingShiFaBu shows
            // ib_pullback and ib_lijifabu and later labels the time with the scheduled task time.
            if (type == WorksListFragment.TYPE_DaiBianji) {
                holder1.ib_dingshifabu.setVisibility(View.VISIBLE);
                holder1.ib_shanchu.setVisibility(View.VISIBLE);
                holder1.ib_zhijiefabu.setVisibility(View.VISIBLE);
            } else if (type == WorksListFragment.TYPE_DingShiFaBu) {
                holder1.ib_pullback.setVisibility(View.VISIBLE);
                holder1.ib_lijifabu.setVisibility(View.VISIBLE);
            } else if (type == WorksListFragment.TYPE_YiFabu) {
                holder1.ib_tuisong.setVisibility(View.VISIBLE);
                holder1.ib_chehui.setVisibility(View.VISIBLE);
            }
            holder1.tv_title.setText(mList.get(position).getTitle());



            // Lets setEnable turn the swipe gesture off or on per row.
            holder1.rootSlide.setEnableSliding(isEnable);


            //设置标题
            String title = bean.getTitle();
            holder1.tv_title.setText(title);
            //设置图片
            if ($.isNotNull(mList.get(position).getImg())) {
                holder1.ivImg.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, mList.get(position).getImg(), holder1.ivImg);
            } else {
                holder1.ivImg.setVisibility(View.GONE);
            }

            //设置作者
            holder1.tv_author.setText(mList.get(position).getAuthor());
            //设置时间
            if (type == WorksListFragment.TYPE_DingShiFaBu) {
                holder1.tv_time.setText("发布时间:" + mList.get(position).getTasktime());
            } else if (type == WorksListFragment.TYPE_DaiBianji) {
                holder1.tv_time.setText(mList.get(position).getCreateTime());
            } else {
                holder1.tv_time.setText(mList.get(position).getPublishTime());
            }


            /**自适应屏幕宽度*/
            ViewGroup.LayoutParams layoutParams = holder1.layout_left.getLayoutParams();
            // The content part is given the full screen width from RecyclerUtils, regardless of
            // the width given in the layout.
            layoutParams.width = RecyclerUtils.getScreenWidth(mContext);
            // Rapid repeat taps are dropped, and a tap while any menu is open only closes that
            // menu instead of reporting an item click.
            holder1.layout_left.setOnClickListener((v) -> {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (menuIsOpen()) {
                    closeMenu();
                } else {
                    // The position is read at click time with getLayoutPosition rather than taken
                    // from the bind-time position, so it still matches the row after items above
                    // it are removed.
                    int n = holder.getLayoutPosition();
                    msvcListener.onItemClick(v, n);
                }
            });

            // Unlike the content area, the action buttons close an open menu and still forward the
            // click in the same tap.
            holder1.ib_dingshifabu.setOnClickListener((v) -> {
                if (menuIsOpen()) {
                    closeMenu();
                }
                int n = holder.getLayoutPosition();
                msvcListener.onDingshiClick(v, n);
            });
            holder1.ib_shanchu.setOnClickListener((v) -> {
                if (menuIsOpen()) {
                    closeMenu();
                }
                int n = holder.getLayoutPosition();
                msvcListener.onShanchuClick(v, n);
            });
            holder1.ib_zhijiefabu.setOnClickListener((v) -> {
                if (menuIsOpen()) {
                    closeMenu();
                }
                int n = holder.getLayoutPosition();
                msvcListener.onZhijieFabuClick(v, n);
            });
            holder1.ib_lijifabu.setOnClickListener((v) -> {
                if (menuIsOpen()) {
                    closeMenu();
                }
                int n = holder.getLayoutPosition();
                msvcListener.onLijiFabuClick(v, n);
            });

            holder1.ib_chehui.setOnClickListener((v) -> {
                if (menuIsOpen()) {
                    closeMenu();
                }
                int n = holder.getLayoutPosition();
                msvcListener.onCheHuiClick(v, n);
            });

            holder1.ib_tuisong.setOnClickListener((v) -> {
                if (menuIsOpen()) {
                    closeMenu();
                }
                int n = holder.getLayoutPosition();
                msvcListener.onTuisongClick(v, n);
            });

            holder1.ib_ruku.setOnClickListener((v) -> {
                if (menuIsOpen()) {
                    closeMenu();
                }
                int n = holder.getLayoutPosition();
                msvcListener.onRukuClick(v, n);
            });
            holder1.ib_pullback.setOnClickListener((v) -> {
                if (menuIsOpen()) {
                    closeMenu();
                }
                int n = holder.getLayoutPosition();
                msvcListener.onPullback(v, n);
            });
        } else if (holder instanceof RightViewHolder) {
            RightViewHolder rightViewHolder = (RightViewHolder) holder;
            // Right-type rows show only the item title, in the view found by R.id.tv.
            rightViewHolder.tv_right.setText(mList.get(position).getTitle());
        }
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty and yields zero rows.
        return mList != null ? mList.size() : 0;
    }

    /**
     * 记录当前打开菜单的条目
     */
    @Override
    public void onMenuIsOpen(View view) {
        // Called by a row when its menu opens; the view is cast to SlidingItemView, so only such
        // rows may report here.
        mRecyclers = (SlidingItemView) view;
    }

    /**
     * 按下或滑动其他条目时关闭已打开的菜单
     */
    @Override
    public void onDownOrMove(SlidingItemView slidingButtonView) {
        if (menuIsOpen()) {
            // Touching the row whose menu is already open leaves it open; touching any other row
            // closes it.
            if (mRecyclers != slidingButtonView) {
                closeMenu();
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // An item whose equals against the string "content1" returns false gets the left layout;
        // any other item gets the right layout.
        return ((!mList.get(position).equals("content1")) ? ITEM_TYPE.ITEM_TYPE_LEFT : ITEM_TYPE.ITEM_TYPE_RIGHT).ordinal();
    }


    public static class RightViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_right;

        public RightViewHolder(View itemView) {
            super(itemView);
            // Unlike LeftViewHolder, this holder looks up its single view directly with
            // findViewById and does not use ButterKnife.
            tv_right = (TextView) itemView.findViewById(R.id.tv);
        }

    }

    public class LeftViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_status)
        TextView tv_status;//状态栏
        @BindView(R.id.tv_title)
        TextView tv_title;//稿件title
        @BindView(R.id.tv_time)
        TextView tv_time;//显示时间
        @BindView(R.id.tv_author)
        TextView tv_author;//显示记者


        @BindView(R.id.tv_use_media)
        TextView tv_use_media;
        @BindView(R.id.ll_use_media)
        LinearLayout ll_use_media;
        @BindView(R.id.ll_status)
        LinearLayout ll_status;//状态的容器

        @BindView(R.id.tv_key2)
        TextView tv_key2;
        @BindView(R.id.ll_left)
        LinearLayout layout_left;

        @BindView(R.id.iv_img)
        ImageView ivImg;

        @BindView(R.id.root_slide)
        SlidingItemView rootSlide;

        @BindView(R.id.ib_ruku)
        ImageButton ib_ruku;//入库

        @BindView(R.id.ib_dingshifabu)
        TextView ib_dingshifabu;

        @BindView(R.id.ib_shanchu)
        TextView ib_shanchu;

        @BindView(R.id.ib_zhijiefabu)
        TextView ib_zhijiefabu;

        @BindView(R.id.ib_lijifabu)
        TextView ib_lijifabu;

        @BindView(R.id.ib_chehui)
        TextView ib_chehui;

        @BindView(R.id.ib_tuisong)
        TextView ib_tuisong;

        @BindView(R.id.ib_pullback)
        TextView ib_pullback;

        public LeftViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching _ViewBinding class,
            // so the fields must stay non-private for that class to assign them.
            ButterKnife.bind(this, itemView);
            ((SlidingItemView) itemView).setSlidingButtonListener(WorklistAdapter.this);
            // The font is loaded from the application's assets each time a holder is created, then
            // applied to the six text labels below.
            Typeface typeface = Typeface.createFromAsset(MyApplication.getInstance().getAssets(), "fonts/HWZS.TTF");
            tv_status.setTypeface(typeface);
            tv_title.setTypeface(typeface);
            tv_time.setTypeface(typeface);
            tv_author.setTypeface(typeface);
            tv_use_media.setTypeface(typeface);
            tv_key2.setTypeface(typeface);

            // Only these three buttons get the scaling touch effect.
            ib_dingshifabu.setOnTouchListener(new ScalingTouchListener());
            ib_tuisong.setOnTouchListener(new ScalingTouchListener());
            ib_pullback.setOnTouchListener(new ScalingTouchListener());
        }
    }


    /**
     * 定义接口 监听实现
     */
    public interface onSlidingViewClickListener {

        void onItemClick(View view, int position);

        void onDingshiClick(View view, int position);

        void onShanchuClick(View view, int position);

        void onZhijieFabuClick(View view, int position);

        void onLijiFabuClick(View view, int position);

        void onTuisongClick(View view, int position);

        void onCheHuiClick(View view, int position);

        void onRukuClick(View view, int position);

        void onPullback(View view, int position);


        void onTransferClick(View view, int position);
    }


    /**
     * Removes the item from the shared list, then notifies both the single removal and a full data
     * change.
     */
    public void removeData(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    // 关闭菜单
    public void closeMenu() {
        // Needs an open menu, since mRecyclers is dereferenced; the click handlers check
        // menuIsOpen before calling this.
        mRecyclers.closeMenu();
        mRecyclers = null;
    }

    /**
     * Returns a boxed Boolean that is true exactly when a row has reported an open menu and it has
     * not been closed since.
     */
    public Boolean menuIsOpen() {

        if (mRecyclers != null) {
            return true;
        }
        return false;
    }


    /**
     * Receives every row and button click; it is set only through setOnSlidListener.
     */
    private onSlidingViewClickListener msvcListener;

    public void setOnSlidListener(onSlidingViewClickListener listener) {
        this.msvcListener = listener;
    }
}
