/*
 * Adds no members; all behaviour comes from HomeBaseMasterFragment.
 */
package com.belvaro.app.ui.home;

public class HomeMasterFragment extends HomeBaseMasterFragment {
}
