// Stand-in for the Facebook SDK's LoginManager (the sign-in service is not rebuilt here). A login is
// answered at once through the registered callback: with the token in the system property
// "facebook.access.token" it becomes the current AccessToken and onSuccess gets it; with no token
// set the login is cancelled (onCancel).
package com.facebook.login

import android.app.Activity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback

class LoginResult(val accessToken: AccessToken, val recentlyGrantedPermissions: Set<String>)

class LoginManager private constructor() {

    private var callback: FacebookCallback<LoginResult>? = null

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        this.callback = callback
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {
        val token = System.getProperty(TOKEN_PROPERTY)
        if (token.isNullOrEmpty()) {
            callback?.onCancel()
            return
        }
        val granted = permissions.orEmpty().toSet()
        val accessToken = AccessToken(token, granted)
        AccessToken.setCurrentAccessToken(accessToken)
        callback?.onSuccess(LoginResult(accessToken, granted))
    }

    fun logOut() {
        AccessToken.setCurrentAccessToken(null)
    }

    companion object {
        const val TOKEN_PROPERTY = "facebook.access.token"
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
