/*
 * Binds the fragment's three view fields from a root object and attaches the click listener that
 * runs sendClicked. inject must run before the fragment reads messageTextView, responseEditText or
 * sendButton. reset sets all three fields back to null so the fragment stops holding the views.
 */
package com.belvaro.app.notification;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;

public class InAppMessageFragment$$ViewInjector
{
  public static void inject(ButterKnife$Finder paramFinder, InAppMessageFragment paramInAppMessageFragment, Object paramObject)
  {
    paramInAppMessageFragment.messageTextView = ((TextView)paramFinder.a(paramObject, 2131624057, "field 'messageTextView'"));
    paramInAppMessageFragment.responseEditText = ((EditText)paramFinder.a(paramObject, 2131624122, "field 'responseEditText'"));
    // One lookup serves both as the sendButton field and as the target of the click listener, so
    // the field and the handler always refer to the same widget.
    View localView = paramFinder.a(paramObject, 2131624123, "field 'sendButton' and method 'sendClicked'");
    paramInAppMessageFragment.sendButton = ((Button)localView);
    localView.setOnClickListener(new InAppMessageFragment$$ViewInjector$1(paramInAppMessageFragment));
  }

  public static void reset(InAppMessageFragment paramInAppMessageFragment)
  {
    paramInAppMessageFragment.messageTextView = null;
    paramInAppMessageFragment.responseEditText = null;
    paramInAppMessageFragment.sendButton = null;
  }
}
