/*
 * Callback telling whether a logout request succeeded or failed, with no data.
 */
package com.selsadex.straitstimes.ldap;

public interface ILdapLogoutListner {

    void success();

    void failure();
}
