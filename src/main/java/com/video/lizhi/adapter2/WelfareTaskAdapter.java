/*
 * Renders a list of welfare task rows from GoldHomInfo items and sends each row's button tap to an
 * action chosen by the item's button_status. onCreateViewHolder inflates the row, and
 * TaskViewHolder caches its views. onBindViewHolder fills in the icon, texts, reward badge style,
 * optional invite-code line and button label; it wires the button only when the item's status is
 * "0". handleTaskAction then opens another screen, sends a request through API_User whose success
 * calls the owner's ConfirmCallback, or finishes the hosting screen through close(). close() casts
 * the context to Activity, so actions "6" to "8" need an Activity context.
 */
package com.video.lizhi.adapter2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.event.bus.EventManager;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.ClickUtil;
import com.aldano.library.util.ClipboardUtil;
import com.video.lizhi.R;
import com.video.lizhi.holder.AdapterViewHolder;
import com.video.lizhi.future.user.activity.InviteActivity;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.GoldHomListInfo;
import com.video.lizhi.usercenter.activity.BindPhoneActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

public class WelfareTaskAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Called after a successful invite bind, sign-in or reward claim so the owner can reload the
     * list; it is called without a null check, so the constructor needs a non-null one.
     */
    private ConfirmCallback callback;
    /**
     * Held by reference, not copied, and getItemCount calls size() on it, so it must not be null.
     */
    private ArrayList<GoldHomListInfo.GoldHomInfo> items = null;
    /**
     * Kept so the upCode success callback can cancel the invitation-code dialog that opened the
     * request.
     */
    private AlertDialog dialog;
    public interface ConfirmCallback{
        void confirm();
    }
    public WelfareTaskAdapter(Context context,ArrayList<GoldHomListInfo.GoldHomInfo> items, ConfirmCallback callback){
        this.context = context;
        this.callback = callback;
        this.items =  items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        BitmapLoader.ins().loadImage(context,items.get(position).getLogo(),viewHolder.iconView);
        viewHolder.titleView.setText(items.get(position).getName());
        viewHolder.descView.setText(items.get(position).getContent());
        //金币渲染
        if(items.get(position).getType().equals("1")){
            viewHolder.addNumView.setBackgroundResource(R.drawable.money_hom_ico);
            viewHolder.addNumView.setTextColor(Color.parseColor("#B76B22"));
        }else{
            viewHolder.addNumView.setBackgroundResource(R.drawable.red_gold_hom_ico);
            viewHolder.addNumView.setTextColor(Color.parseColor("#CC1111"));
        }
        viewHolder.addNumView.setText(items.get(position).getTitle());

        // The code line shows only when the item has a non-empty code. The copy action puts the
        // logged-in user's code on the clipboard, not the item's, and logs a copy_invite_code
        // event first.
        if(TextUtils.isEmpty(items.get(position).getCode())){
            viewHolder.codeView.setVisibility(View.GONE);
        }else {
            viewHolder.codeView.setVisibility(View.VISIBLE);
            viewHolder.codeView.setText("我的邀请码 "+items.get(position).getCode() +" | 复制邀请码");
            viewHolder.codeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String,String> map = new HashMap<>();
                    map.put("type","task_item");
                    UMUpLog.upLog(context,"copy_invite_code",map);
                    ClipboardUtil.copy(context, UserManager.ins().loginUser.getCode() + "");
                    ToastUtil.showBottomToast("复制成功，快去邀请好友噢~");
                }
            });

        }

        // Only status "0" rows get a tap listener and the active background; other rows get the
        // unselected background and are made non-clickable. The listener uses the position from
        // this bind call.
        if(TextUtils.equals("0",items.get(position).getStatus())){
            viewHolder.actionButton.setBackgroundResource(R.drawable.red_btn_shrape);
            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the item's button_status as the action code and the item id as the
                    // second argument, which handleTaskAction names position.
                    handleTaskAction(items.get(position).getButton_status(),items.get(position).getId());
                }
            });

        }else{

            viewHolder.actionButton.setClickable(false);
            viewHolder.actionButton.setBackgroundResource(R.drawable.red_btn_shrape_not_select);
        }

        //根据button_status 渲染
        switch (items.get(position).getButton_status()){
            case "1":
                viewHolder.actionButton.setText("去邀请");
                break;
            case "2":
                if(TextUtils.equals("0",items.get(position).getStatus())){
                    viewHolder.actionButton.setText("去绑定");
                }else{
                    viewHolder.actionButton.setText("已绑定");
                }
                break;
            case "3":
                if(TextUtils.equals("0",items.get(position).getStatus())){
                    viewHolder.actionButton.setText("去签到");
                }else{
                    viewHolder.actionButton.setText("明日再来");
                }
                break;
            case "4":
                if(TextUtils.equals("0",items.get(position).getStatus())){
                    viewHolder.actionButton.setText("领取");
                }else{
                    viewHolder.actionButton.setText("明日再来");
                }
                break;
            case "5":
                viewHolder.actionButton.setText("明日再来");
                break;
            case "6":
                viewHolder.actionButton.setText("去分享");
                break;
            case "7":
                viewHolder.actionButton.setText("去收藏");
                break;
            case "8":
                viewHolder.actionButton.setText("去观看");
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.welfare_task_list, parent, false);
        TaskViewHolder viewHolder = new TaskViewHolder(v);
        return viewHolder;
    }

    /**
     * Looks up the row's views once per inflated layout so that binding only sets their content.
     */
    class TaskViewHolder extends AdapterViewHolder{
        private View rootView;
        private ImageView iconView;
        private TextView titleView;
        private TextView descView;
        private TextView addNumView;
        private TextView codeView;
        private TextView actionButton;

        public TaskViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R.id.iv_title);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            addNumView = itemView.findViewById(R.id.tv_add_num);
            codeView = itemView.findViewById(R.id.tv_code);
            actionButton = itemView.findViewById(R.id.tv_btn);
        }
    }
    /**
     * Rapid repeat taps are dropped by the ClickUtil fast-click check before any action runs. The
     * second parameter carries the item id, not an adapter position.
     */
    private void handleTaskAction(String actionCode,String position){
        if(ClickUtil.isFastClick())return;
        switch (actionCode){
            case "1"://去邀请
                ((Context) context).startActivity(new Intent(context, InviteActivity.class));
                HashMap<String,String> opendetail = new HashMap<>();
                opendetail.put("type","task_item");
                UMUpLog.upLog(context,"enter_invitefriends",opendetail);
                return;
            case "2"://去绑定
                // Within action "2", id "16" opens the invitation-code dialog and id "8" opens
                // BindPhoneActivity. Any other id does nothing.
                if(TextUtils.equals("16",position)){
                    dialog = DialogUtils.invitationCode(context, new DialogUtils.ClickConfirm() {
                        @Override
                        public void confirm(String invitationcode) {
                            // Sends the uid and the entered code. A 200 result logs BIND_INVITE,
                            // notifies the owner, shows a toast and cancels the dialog. Any other
                            // result shows the server message, and the dialog stays open for
                            // another try.
                            API_User.ins().upCode("WelffareTaskAdapter", UserManager.ins().getUid(),
                                    invitationcode, new StringResponseCallback() {
                                        @Override
                                        public boolean onStringResponse(String s, int isSuccess, String msg, int httpCode, boolean isCache) {
                                            if (isSuccess==200) {
                                                UMUpLog.upLog(context,"BIND_INVITE");
                                                callback.confirm();
                                                ToastUtil.showBottomToast("绑定成功");
                                                if(dialog != null && dialog.isShowing()){
                                                    dialog.cancel();
                                                }
                                            } else {
                                                ToastUtil.showBottomToast("绑定失败:" + msg);
                                            }
                                            return false;
                                        }
                                    });
                        }
                    });
                    return;
                }
                if(TextUtils.equals("8",position)){
                    BindPhoneActivity.start(context,false);
                    return;
                }
                return;
            case "3"://签到
                // Sign-in request for the current uid. A 200 result notifies the owner and logs
                // SIGN_SUCCEED; anything else shows the server message as a toast.
                API_User.ins().sign("WelffareTaskAdapter",UserManager.ins().getUid()
                        ,new StringResponseCallback(){
                            @Override
                            public boolean onStringResponse(String s, int isSuccess, String msg, int httpCode, boolean isCache) {
                                if(isSuccess == 200){
                                    callback.confirm();
                                    HashMap<String,String> opendetail = new HashMap<>();
                                    opendetail.put("签到地点","活动页面");
                                    UMUpLog.upLog(context,"SIGN_SUCCEED",opendetail);
                                    ToastUtil.showBottomToast("签到成功");
                                }else {
                                    ToastUtil.showBottomToast(""+msg);
                                }
                                return false;
                            }
                        });
                return;
            case "4":
                   // Claims the task's reward by sending the item id. A 200 result notifies the
                   // owner and logs the event; a failure only shows the server message.
                   API_User.ins().taskCompleteSucceed("WelffareTaskAdapter",UserManager.ins().getUid(),position
                        ,new StringResponseCallback(){
                            @Override
                            public boolean onStringResponse(String s, int isSuccess, String msg, int httpCode, boolean isCache) {
                                if(isSuccess == 200){
                                    callback.confirm();
                                    UMUpLog.upLog(context,"DRAW_GROD_SUCCEED");
                                    ToastUtil.showBottomToast("领取成功");
                                }else {
                                    ToastUtil.showBottomToast(""+msg);
                                }
                                return false;
                            }
                        });
                return;
            // Action "5" (the come-back-tomorrow state) intentionally does nothing.
            case "5":

                return;
            // Share, favorite and watch tasks all just leave this screen, presumably so the user
            // can do the task elsewhere.
            case "6":{//去分享
                close();
            }   return;
            case "7":{//去收藏
                close();
            }   return;
            case "8":{//去观看
                close();
            }   return;
        }
    }
    /**
     * Finishes the hosting Activity and broadcasts event 21760 with zero arguments. The
     * isFinishing check stops a second tap during shutdown from finishing or broadcasting again.
     */
    private void close(){
        if(!((Activity) context).isFinishing()){
            ((Activity) context).finish();
            EventManager.getInstance().broadcastEvent(21760, 0, 0, Integer.valueOf(0));
        }
    }
}
