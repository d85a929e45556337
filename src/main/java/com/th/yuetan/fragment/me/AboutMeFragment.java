/*
 * Shows a paged list of items related to the signed-in user, with pull-to-refresh and pull-up load
 * more, and lets the user open, reply to or delete entries. List requests, comment deletion and
 * record deletion all go through the inherited get call, tagged 1, 2 and 3. onSuccess and
 * onFailure branch on that same tag. The isRefresh and pageNum fields are set just before each
 * list request and decide whether the response replaces or extends the adapter's data. A delete
 * click stores its row in refresh_position, which the delete response later reads to drop that
 * row, so a second delete click before the first response overwrites it.
 */
package com.th.yuetan.fragment.me;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.th.yuetan.R;
import com.th.yuetan.activity.DetailActivity;
import com.th.yuetan.activity.PersonalHomepageActivity;
import com.th.yuetan.adapter.AboutMeAdapter;
import com.th.yuetan.base.BaseFragment;
import com.th.yuetan.bean.AboutMeBean;
import com.th.yuetan.bean.RecommBean;
import com.th.yuetan.utils.PreferencesUtils;
import com.th.yuetan.utils.ToastImgUtil;
import com.th.yuetan.view.DeleteDialog;
import com.th.yuetan.view.SlideRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class AboutMeFragment extends BaseFragment {

    @BindView(R.id.recycler)
    SlideRecyclerView recycler;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private AboutMeAdapter adapter;
    /**
     * Page last requested: starts at 1, is reset to 1 by a refresh, is raised by each load more
     * and is lowered again when a load-more request fails.
     */
    private int pageNum=1 ;
    /**
     * True when the latest list request is a refresh. onSuccess and onFailure read it to choose
     * between replacing the data with finishRefresh and appending with finishLoadMore.
     */
    private boolean isRefresh;
    /**
     * Adapter position of the row whose delete was last clicked, kept until the delete response
     * arrives and removes that row.
     */
    private int refresh_position;

    Unbinder unbinder;
    /**
     * One dialog reused for every delete prompt; each delete click resets its title and button
     * listener before showing it.
     */
    private DeleteDialog dialog;

    @Override
    protected int getLayout() {
        return R.layout.fragment_about_me;
    }

    @Override
    protected void init() {
        // The adapter is created in initRecyclerView before the first page is requested, because
        // onSuccess writes into it.
        dialog = new DeleteDialog(mContext);
        initRecyclerView();
        initRefresh();
        RefreshrelatedToMe();
    }

    //下拉刷新与上拉加载
    private void initRefresh() {
        refresh.autoRefresh();
        refresh.setRefreshHeader(new MaterialHeader(mContext));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                RefreshrelatedToMe(); //进行刷新的方法
            }
        });
        //进行上拉加载的方法
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LoadrelatedToMe();
            }
        });
    }

     private void initRecyclerView() {
         // Inflated against a throwaway LinearLayout with attachToRoot false, so the empty view
         // gets layout params without being added to any parent, then handed to the adapter as its
         // empty view.
         View inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_search, new LinearLayout(mContext), false);
         //设置布局
         LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
         recycler.setLayoutManager(linearLayoutManager);
         adapter = new AboutMeAdapter();
         recycler.setAdapter(adapter);
         adapter.setEmptyView(true, inflate);

         adapter.setOnItemClickListener(new AboutMeAdapter.AboutItemClickListener() {

             @Override
             public void onHeadPhotoClick(AboutMeBean.DataBean.ListBean listBean, int position) {
                 Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                 // The profile screen is opened for the author of the tapped row, passed as the id
                 // extra.
                 intent.putExtra("id",listBean.getThUserId());  //用户的id
                 startActivity(intent);
             }

             @Override
             public void onItemClick(AboutMeBean.DataBean.ListBean bean, int position) {
                 // Related types 3 and 4 open the post in reply mode, with the row's nickname,
                 // comment id and user id packed as the comment being answered; type 4 also
                 // carries the aboutme extra. Any other type opens the post alone.
                 if (bean.getThRelatedType()==3 || bean.getThRelatedType()==4){
                     RecommBean.DataBean.ListBean.ThCommenTwo thCommenTwo = new RecommBean.DataBean.ListBean.ThCommenTwo();
                     thCommenTwo.setThCommentNickname(bean.getThNickName());  //昵称
                     thCommenTwo.setThCommentId(bean.getThCommentId());       //评论的id值
                     thCommenTwo.setThCommentUserid(bean.getThUserId());      //用户id
                     Intent intent = new Intent(mContext, DetailActivity.class);
                     intent.putExtra("thPositiveId",bean.getThPositiveId());  //帖子id值
                     intent.putExtra("commentBean",thCommenTwo);       //被回复的评论
                     intent.putExtra("reply","reply");       //进行回复
                     if (bean.getThRelatedType()==4){        //回复回复
                         intent.putExtra("aboutme","aboutme");
                     }
                     startActivity(intent);
                 }else {
                     Intent intent = new Intent(mContext, DetailActivity.class);
                     intent.putExtra("thPositiveId",bean.getThPositiveId());  //帖子id值
                     startActivity(intent);
                 }
             }

             @Override
             public void onDeleteClick(AboutMeBean.DataBean.ListBean bean, int position) {
                 // Saved before the dialog opens so the delete response knows which row to remove.
                 refresh_position=position;
                 // Type 3 maps to server delete type 1 and type 4 to type 2. Other related types
                 // show no dialog and send no request, although refresh_position has already been
                 // overwritten.
                 if (bean.getThRelatedType()==3){ //评论删除是1
                     dialog.setTitle("是否删除此评论").setSingle(true)
                             .setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                                 @Override
                                 public void onPositiveClick() {
                                     dialog.dismiss();
                                     delete(""+bean.getJpushId(),"1");

                                 }

                                 @Override
                                 public void onNegtiveClick() {
                                     dialog.dismiss();
                                 }
                             });
                     dialog.show();
                 }else if (bean.getThRelatedType()==4){
                     dialog.setTitle("是否删除此回复").setSingle(true)
                             .setOnClickBottomListener(new DeleteDialog.OnClickBottomListener() {
                                 @Override
                                 public void onPositiveClick() {
                                     dialog.dismiss();
                                     delete(""+bean.getJpushId(),"2");

                                 }

                                 @Override
                                 public void onNegtiveClick() {
                                     dialog.dismiss();
                                 }
                             });
                     dialog.show();
                 }
             }

             @Override
             public void onDeleteRecordClick(AboutMeBean.DataBean.ListBean bean, int position) {
                 refresh_position=position;
                 // Record deletion sends its request at once with tag 3, without a confirmation
                 // dialog.
                 deleteRecord(bean.getJpushId());
             }
         });

    }

    //刷新关于我的评论
    private void RefreshrelatedToMe() {
        isRefresh=true;
        // Example: after three loads pageNum is 4; a refresh sets it back to 1, so the next load
        // more asks for page 2.
        pageNum =1;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId",PreferencesUtils.getSharePreStr(mContext, "userId"));//用户id
        map.put("pageNum",1+"");
        get("https://www.app-server.example/Communication/relatedToMe",1,map);
    }

    private void LoadrelatedToMe() {
        isRefresh=false;
        // Raised before the request so the new page number is sent. onFailure lowers it again if
        // this request fails, so the same page is asked for next time.
        pageNum++;
        Map<String, String> map = new HashMap<>();
        map.put("thUserId",PreferencesUtils.getSharePreStr(mContext, "userId"));//用户id
        map.put("pageNum",pageNum+"");
        get("https://www.app-server.example/Communication/relatedToMe",1,map);
    }

    //删除评论
    private void delete(String jpushId, String s) {
        Map<String, String> map = new HashMap<>();
        // The type value tells the server whether a comment (1) or a reply (2) is removed, and the
        // response returns with tag 2.
        map.put("thPushId",""+jpushId);//thPushId:这条数据
        map.put("type",""+s);//type:1是删除评论  2是删除回复
        get("https://www.app-server.example/Communication/deleteComment",2,map);

    }

    //删除记录
    private void deleteRecord(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("thPushId",id);//thPushId:这条数据
        get("https://www.app-server.example/Communication/deleteRecord",3,map);

    }
    @Override
    protected void onSuccess(int type, String result) {
        // Tag 1 is a list page, and tags 2 and 3 confirm a delete.
        if (type==1){
            AboutMeBean myThPraiseBean = new Gson().fromJson(result, AboutMeBean.class);
            // A body that parses to null or has no data leaves the list untouched; the refresh
            // or load-more indicator ends either way.
            if (myThPraiseBean != null && myThPraiseBean.getData()!=null) {
                // A refresh replaces the whole list with page 1, and a load more appends the page
                // after the rows already shown.
                if (isRefresh){
                    adapter.setNewData(myThPraiseBean.getData().getList());
                    refresh.finishRefresh();
                }else {
                    adapter.addData(myThPraiseBean.getData().getList());
                    refresh.finishLoadMore();
                }
            }else if (isRefresh){
                refresh.finishRefresh();
            }else {
                refresh.finishLoadMore();
            }

        }else if (type==2){
            // Removes the row saved in refresh_position when the delete was clicked.
            adapter.remove(refresh_position);
            adapter.notifyItemChanged(refresh_position);
            ToastImgUtil.show("删除成功");
        }else if (type==3){
            adapter.remove(refresh_position);
            adapter.notifyItemChanged(refresh_position);
            ToastImgUtil.show("删除成功");
        }
    }

    @Override
    protected void onFailure(int type, String message) {
        // Only list requests are handled here; a failed delete leaves the row in place and shows
        // nothing. On a failed load more, pageNum steps back, for example from 4 to 3, so the next
        // pull-up requests page 4 again.
        if (type==1){
            if (isRefresh){
                refresh.finishRefresh();
            }else {
                pageNum--;
                refresh.finishLoadMore();
            }
        }

    }
}
