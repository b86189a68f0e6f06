/*
 * Login result callback; failure gets null when the response cannot be parsed.
 */
package com.selsadex.straitstimes.ldap;

import com.selsadex.stcoresdk.parsingmodel.LoginResponse;

public interface ILdapLoginListener {

    void success(LoginResponse loginResponse);

    void failure(LoginResponse loginResponse);


}
