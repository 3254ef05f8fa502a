/*
 * Account menu screen that sets its title and sends taps on the profile row, the change-password
 * row and the logout button through one shared onClick. Each tap opens the matching screen or logs
 * the user out. The profile row chooses its target screen from BaseApplication.userType, and
 * logout also closes this screen.
 */
package com.solranex.ceramicofficialwebsite;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;

public class BaseInfoActivity extends BaseActivity
{
    private RelativeLayout relativeLayoutBaseInfo;
    private RelativeLayout relativeLayoutChangePassword;
    private TextView btnLogOut;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_base_info );
        initView();
    }

    @Override
    protected void initView()
    {
        super.initView();
        txtTitle.setText( "基本资料" );
        relativeLayoutBaseInfo = (RelativeLayout) findViewById( R.id.relativeLayoutBaseInfo );
        relativeLayoutChangePassword = (RelativeLayout) findViewById( R.id.relativeLayoutChangePassword );
        btnLogOut = (TextView) findViewById( R.id.btnLogOut );
        // Passing the activity itself compiles because BaseActivity acts as the click listener.
        // onClick below dispatches by view id.
        relativeLayoutChangePassword.setOnClickListener( this );
        relativeLayoutBaseInfo.setOnClickListener( this );
        btnLogOut.setOnClickListener( this );
    }

    @Override
    public void onClick(View v)
    {
        // The base class handles its own clicks first. Ids not matched below fall through to
        // default and do nothing here.
        super.onClick( v );
        switch ( v.getId() )
        {
            case R.id.relativeLayoutBaseInfo:
                // A userType of 1 opens InforComActivity, and any other value opens
                // InforPersonActivity.
                if (BaseApplication.userType==1) {
                    openActivity(InforComActivity.class);
                } else {
                    openActivity(InforPersonActivity.class);
                }
                break;
            case R.id.relativeLayoutChangePassword:
                openActivity( ChangePasswordActivity.class );
                break;
            case R.id.btnLogOut:
                // Logs out through the application instance and then finishes, so this menu is not
                // left on the back stack after logout.
                BaseApplication.instance.logout();
                finish();
                break;
            default:
                break;
        }
    }


}
