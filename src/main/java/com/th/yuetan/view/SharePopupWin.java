/*
 * Shows a full-width popup at the bottom of the screen with seven share targets in a horizontal
 * list, a title, a cancel label and two dot images that act as a two-page indicator. Tapping a
 * target sends its display name to the caller's listener and closes the popup. Cancel notifies the
 * listener if there is one and always closes the popup. show(View, Window) dims the host window
 * and stores it so that dismissing restores full opacity. hideFriend removes the friend entry by
 * its fixed index in the built list.
 */
package com.th.yuetan.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.th.yuetan.R;
import com.th.yuetan.adapter.ShareAdapter;
import com.th.yuetan.bean.ShareBean;
import com.th.yuetan.listener.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWin extends PopupWindow 
{
	private final ShareAdapter adapter;
	private final List<ShareBean> list;
	private View m_view;
	private Context m_context;
	private TextView m_tvMenu1;
	private TextView m_tvMenu2;
	private final TextView tv_title;
	/**
	 * Set by show(View, Window) and read by the dismiss listener, which needs it to be non-null.
	 */
	private Window m_window;

	public interface OnMenuItemClickListener 
	{
		void onCancelClick();
		void onItemClick(String name);
	}

	/**
	 * Annotated as needing API level 23, so callers on older platforms must check the version
	 * before constructing it.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	public SharePopupWin(Context context, OnMenuItemClickListener listener)
	{
		  super(context);
		  m_context = context;

		  m_view = LayoutInflater.from(m_context).inflate(R.layout.pop_share, null);
		  TextView tvCancel = m_view.findViewById(R.id.tv_cancel);
		  ImageView iv_pager_one = m_view.findViewById(R.id.iv_pager_one);
		  ImageView iv_pager_two = m_view.findViewById(R.id.iv_pager_two);
		  tv_title = m_view.findViewById(R.id.tv_title);
		  RecyclerView rv_share = m_view.findViewById(R.id.rv_share);
		  // Page one starts as the current page: its dot gets bg_round, while page two's dot gets
		  // bg_round_white.
		  Glide.with(context).load(R.drawable.bg_round).apply(new RequestOptions().circleCrop()).into(iv_pager_one);
		  Glide.with(context).load(R.drawable.bg_round_white).apply(new RequestOptions().circleCrop()).into(iv_pager_two);
		   //两个图标代表两页
		  LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		  linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
		  rv_share.setLayoutManager(linearLayoutManager);
		  //根据目前处于第几页更换图标状态
		  rv_share.setOnScrollListener(new EndlessRecyclerOnScrollListener() {
			  @Override
			  public void onLast() {
				  // Reaching the end of the list swaps the two drawables so page two's dot is
				  // marked current; onStart swaps them back.
				  Glide.with(context).load(R.drawable.bg_round).apply(new RequestOptions().circleCrop()).into(iv_pager_two);
				  Glide.with(context).load(R.drawable.bg_round_white).apply(new RequestOptions().circleCrop()).into(iv_pager_one);
			  }

			  @Override
			  public void onStart() {
				  Glide.with(context).load(R.drawable.bg_round).apply(new RequestOptions().circleCrop()).into(iv_pager_one);
				  Glide.with(context).load(R.drawable.bg_round_white).apply(new RequestOptions().circleCrop()).into(iv_pager_two);
			  }
		  });
		  adapter = new ShareAdapter(context);
		  rv_share.setAdapter(adapter);
		  list = new ArrayList<>();
		  // The order of entries matters. hideFriend removes index 5, which is the 好友 entry only
		  // while this order is kept. The names also serve as keys in the click switch below, so
		  // renaming a label means changing both places.
		  ShareBean shareBean = new ShareBean();
		  ShareBean shareBean1 = new ShareBean();
		  ShareBean shareBean2 = new ShareBean();
		  ShareBean shareBean3 = new ShareBean();
		  ShareBean shareBean4 = new ShareBean();
		  ShareBean shareBean5 = new ShareBean();
		  ShareBean shareBean6= new ShareBean();
		  shareBean.setName("微信");
		  shareBean.setImage(R.mipmap.icon_share_wechar);
		  shareBean1.setName("朋友圈");
		  shareBean1.setImage(R.mipmap.icon_share_wement);
		  shareBean2.setName("微博");
		  shareBean2.setImage(R.mipmap.icon_share_weibo);
		  shareBean3.setName("QQ");
		  shareBean3.setImage(R.mipmap.icon_share_qq);
		  shareBean4.setName("QQ空间");
		  shareBean4.setImage(R.mipmap.icon_share_qq_zome);
		  shareBean5.setName("好友");
		  shareBean5.setImage(R.mipmap.icon_share_friend);
		  shareBean6.setName("复制链接");
		  shareBean6.setImage(R.mipmap.icon_share_copy_link);
		  list.add(shareBean);
		  list.add(shareBean1);
		  list.add(shareBean2);
		  list.add(shareBean3);
		  list.add(shareBean4);
		  list.add(shareBean5);
		  list.add(shareBean6);
		  adapter.setNewData(list);
		  adapter.setOnItemClickListener(new ShareAdapter.OnItemClickListener() {
			  @Override
			  public void onItemClick(String name) {
				  // A known name is passed on, and the popup closed, only when a listener exists;
				  // a name outside the seven cases is ignored and the popup stays open.
				  switch (name){
					  case "微信":
						  if (listener != null) {
							  listener.onItemClick(name);
							  dismiss();
						  };
						  break;
					  case "朋友圈":
						  if (listener != null) {
							  listener.onItemClick(name);
							  dismiss();
						  };
						  break;
					  case "微博":
						  if (listener != null) {
							  listener.onItemClick(name);
							  dismiss();
						  };
						  break;
					  case "QQ":
						  if (listener != null) {
							  listener.onItemClick(name);
							  dismiss();
						  };
						  break;
					  case "QQ空间":
						  if (listener != null) {
							  listener.onItemClick(name);
							  dismiss();
						  };
						  break;
					  case "好友":
						  if (listener != null) {
							  listener.onItemClick(name);
							  dismiss();
						  };
						  break;
					  case "复制链接":
						  if (listener != null) {
							  listener.onItemClick(name);
							  dismiss();
						  };
						  break;
				  }
			  }
		  });
		  tvCancel.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  if (listener != null) {
					  listener.onCancelClick();
				  }
				  // Cancel closes the popup even when there is no listener.
				  dismiss();
			  }
		  });

	    this.setContentView(m_view);
	    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); 
	    this.setFocusable(true); 
	    this.setAnimationStyle(R.style.AppPopAlphaAnim);
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		}
		// 关闭时恢复窗口亮度
	    this.setOnDismissListener(new OnDismissListener() 
		{
			@Override
			public void onDismiss()
			{
				WindowManager.LayoutParams lp = m_window.getAttributes();
				lp.alpha = 1f;
				m_window.setAttributes(lp);
			}
		});
	}

	public void show(View parent, Window window) 
	{
		// Anchored to the bottom of the parent's window and raised 50 pixels; the host window then
		// stays at 0.5 alpha until the popup is dismissed.
		showAtLocation(parent, Gravity.BOTTOM, 0, 50);
		m_window = window;
		WindowManager.LayoutParams lp = m_window.getAttributes();
		lp.alpha = 0.5f;
		m_window.setAttributes(lp);
	}
	public void setTitle(String title){
		// tv_title is assigned in the constructor, so the text can be changed before or while the
		// popup is shown.
		if(tv_title!=null){
			tv_title.setText(title);
		}
	}
	/**
	 * Removes the entry at index 5 from the shared list and passes the list to the adapter again.
	 * With the seven built entries, the first call drops 好友. A second call drops 复制链接, the new
	 * index 5, and a third call throws IndexOutOfBoundsException on the five-entry list, so call
	 * it at most once.
	 */
	public void hideFriend(){
		if(list!=null&&adapter!=null) {
			list.remove(5);
			adapter.setNewData(list);
		}
	}
}
