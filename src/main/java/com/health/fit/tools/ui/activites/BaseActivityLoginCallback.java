package com.health.fit.tools.ui.activites;

import app.login.GoogleLoginHelper;

/**
 * Login listener of a BaseActivity; owner is its sign-in helper, whose activity started the login.
 */
public class BaseActivityLoginCallback implements GoogleLoginHelper.LoginListener {

    public final GoogleLoginHelper owner;

    /**
     * Holds only the helper; requireLogin makes one for each new helper.
     */
    public BaseActivityLoginCallback(GoogleLoginHelper owner) {
        this.owner = owner;
    }
}
