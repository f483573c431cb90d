/*
 * Loads the profile shown by the personal center and posts every view update to the fragment's
 * handler rather than touching views directly. The current user's info comes from LoginManager;
 * another user's info is fetched by uid, and if that fails a toast is posted and the hosting
 * activity is finished. Both paths copy the info into the fragment and post a bind step, and when
 * loadCache is set a cached user detail is read and a later refresh requested.
 */
package com.dalneno.videopaper.fragment;

import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.OtherUserInfo;
import com.vellano.account.login.model.UserInfo;
import com.dalneno.corelib.api.http.PageResult;
import com.dalneno.videopaper.activity.model.UserDetail;
import com.dalneno.videopaper.stats.MessageRepository;

class PersonCenterUserInfoLoadTask implements Runnable{
    final PersonCenterFragment fragment;
    final boolean loadCache;

    PersonCenterUserInfoLoadTask(PersonCenterFragment fragment, boolean loadCache){
        this.fragment = fragment;
        this.loadCache = loadCache;
    }

    @Override
    public void run() {
        //登录用户
        if (PersonCenterFragment.isCurrentUser(fragment.getContext(), fragment.uid.longValue())) {
            UserInfo loginInfo = LoginManager.getInstance().getUserInfo();

            fragment.copyLoginInfo(loginInfo);

            fragment.handler.post(new ShowEditButtonAndIconsRunnable(this));

        } else {//其它用户
            OtherUserInfo otherUserInfo = LoginManager.getInstance().getOtherUserInfo(fragment.getContext(), fragment.uid.longValue());
            if (otherUserInfo == null) {//加载userinfo失败
                fragment.handler.post(new ShowLoadFailedToastRunnable(this));
                //关闭当前界面
                if (fragment.activity != null && fragment.fromActivity) {
                    fragment.activity.finish();
                }
                // Returning here skips the bind step and the cache read, since there is no info to
                // show.
                return;
            } else {
                fragment.handler.post(new HideEditButtonRunnable(this));
            }

            fragment.copyLoginInfo(otherUserInfo);
            fragment.handler.post(new LoadRoundIconsRunnable(this, otherUserInfo));
        }
        //绑定信息
        fragment.handler.post(new BindUserInfoRunnable(this));

        if (loadCache) {
            PageResult result = MessageRepository.loadUserCache(fragment.getContext(), fragment.uid.longValue());
            if (result != null && result.data != null) {
                fragment.userInfo = (UserDetail) result.data;
                fragment.refreshLater();
            }
        }
    }
}
