/*
 * Shows a splash layout with a button for lite login, a text link for normal login and a
 * terms-of-service link. Tapping either login control starts Authorizer.authorize, passing 2 for
 * normal login and 1 for lite login. Both paths handle the outcome the same way: a cancel shows an
 * async error dialog, an error or a success shows a message, and a success also closes the
 * activity. A local user update hands over to tryLoginAndLoadProfilePage from the base class. The
 * layout is rebuilt on configuration change, and the listeners are bound again to the new views.
 */
package com.hl.gree;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hl.gree.util.SampleUtil;
import com.dallelix.race.R;

import net.gree.asdk.api.auth.Authorizer;
import net.gree.asdk.api.ui.AsyncErrorDialog;

/**
 * This activity shows custom splash screen and provides buttons to start
 * normal or lite login.
 */
public class GreeCustomSplashScreenActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_splash_screen);
        initUI();
    }

    private void initUI(){
        Button liteLoginButton = findViewById(R.id.splash_scn_login_btn);
        // The listener fields are declared further down, but field initializers run during
        // construction, before onCreate, so they are not null here.
        liteLoginButton.setOnClickListener(LiteUserClickListener);

        TextView login = findViewById(R.id.splash_sign_in_txt);
        login.setOnClickListener(NormalLoginClickListener);
        // The sign-in text is given the same colour as the terms link below, rgb(0, 190, 235).
        login.setTextColor(Color.rgb(0x00, 0xBE, 0xEB));

        TextView tos = findViewById(R.id.splash_tos_txt);
        // The terms URL from Authorizer is wrapped in an anchor and inserted into the
        // by_continuing format string, then parsed as HTML so the link becomes a span.
        tos.setText(Html.fromHtml(getString(R.string.by_continuing,
                "<a href="+ Authorizer.getTosUrl() + ">"
                        + getString(R.string.tos)+ "</a> ")));
        tos.setLinkTextColor(Color.rgb(0x00, 0xBE, 0xEB));
        // Without LinkMovementMethod, the HTML link would be drawn but would not respond to taps.
        tos.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // To manage orientation without re-starting the activity
        super.onConfigurationChanged(newConfig);

        // Inflating the layout again replaces every view, so initUI must run after it to rebind
        // the listeners and restyle the text.
        setContentView(R.layout.native_splash_screen);

        initUI();
    }

    /**
     * Held as fields so each call to initUI reuses the same listener objects rather than creating
     * new ones.
     */
    private View.OnClickListener NormalLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            directNormalLogin();
        }
    };

    private View.OnClickListener LiteUserClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            directLiteLogin();
        }
    };

    private void directNormalLogin() {
        // The success callback closes this activity, while the separate user-update callback moves
        // on to the profile flow; cancel and error leave the splash screen open.
        Authorizer.authorize(this, new Authorizer.AuthorizeListener() {

            @Override
            public void onCancel() {
                AsyncErrorDialog errorDialog = new AsyncErrorDialog(
                        GreeCustomSplashScreenActivity.this);
                errorDialog.show();
            }

            @Override
            public void onError() {
                SampleUtil.showError(GreeCustomSplashScreenActivity.this,
                        "Login");
            }

            @Override
            public void onAuthorized() {
                SampleUtil.showSuccess(GreeCustomSplashScreenActivity.this,
                        "Login");
                finish();
            }

        }, new Authorizer.UpdatedLocalUserListener(){

            @Override
            public void onUpdateLocalUser() {
                tryLoginAndLoadProfilePage();
            }

        }, 2);
    }

    private void directLiteLogin() {
        // Identical to directNormalLogin except for the final mode argument, 1 instead of 2.
        Authorizer.authorize(this, new Authorizer.AuthorizeListener() {

            @Override
            public void onCancel() {
                AsyncErrorDialog errorDialog = new AsyncErrorDialog(
                        GreeCustomSplashScreenActivity.this);
                errorDialog.show();

            }

            @Override
            public void onError() {
                SampleUtil.showError(GreeCustomSplashScreenActivity.this,
                        "Login");
            }

            @Override
            public void onAuthorized() {
                SampleUtil.showSuccess(GreeCustomSplashScreenActivity.this,
                        "Login");
                finish();
            }
        }, new Authorizer.UpdatedLocalUserListener(){

            @Override
            public void onUpdateLocalUser() {
                tryLoginAndLoadProfilePage();
            }

        }, 1);
    }

    @Override
    protected void sync(boolean isSucceeded) {
        // not used in this activity
    }
}
