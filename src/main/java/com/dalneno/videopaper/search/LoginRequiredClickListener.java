/*
 * Handles a tap that needs a logged-in user. When logged in, it asks for camera permissions
 * through a permission requester kept on the result view. When logged out, it starts login, with a
 * toast first if offline.
 */
package com.dalneno.videopaper.search;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.util.DeviceUtils;
import com.dalneno.corelib.util.LoginHelper;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.util.permission.PermissionRequester;

class LoginRequiredClickListener implements View.OnClickListener
{
	
	final SearchVideoResultView view;
	

	LoginRequiredClickListener(SearchVideoResultView searchVideoResultView)
	{
		super();
		this.view = searchVideoResultView;
	}

	public void onClick(View aView) 
	{
		if(LoginManager.getInstance().isLoggedIn())
        {
        	// The requester is made on first use and then reused. It needs the view's context to
        	// be a FragmentActivity, or the cast throws.
        	if(view.presenter == null)
        	{
        		view.presenter = new PermissionRequester((FragmentActivity)view.getContext());
        	}
        	view.presenter.requestCameraPermissions(new CameraPermissionListener(this));
        }
        else
        {
        	 // Login is started even without a network; the toast only informs.
        	 if(!DeviceUtils.isNetworkAvailable(view.getContext())) 
             {
                 ToastUtils.showToast(view.getContext().getString(R.string.personal_center_no_network));
             }
             LoginHelper.login(view.getContext());
            
        }			
	}
	
}
