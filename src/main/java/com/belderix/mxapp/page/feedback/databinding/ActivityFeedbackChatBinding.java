/*
 * Maps the activity_feedback_chat layout to typed fields: a LinearLayout root, the toolbar, a
 * NestedScrollView, two RecyclerViews (chat_list and img_list), an EditText and TextViews for the
 * content, submit time and send. bind requires all eight children and stops at the first one
 * absent, throwing a NullPointerException that names its ID; inflate builds the view detached and
 * delegates to bind.
 */
package com.belderix.mxapp.page.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belderix.mxapp.base.widget.TopBarView;
import com.belderix.mxapp.page.feedback.R;

public final class ActivityFeedbackChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * chatList and imgList are both RecyclerViews; they are told apart only by their IDs, chat_list
   * and img_list.
   */
  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final TextView content;

  @NonNull
  public final EditText etChatContent;

  @NonNull
  public final RecyclerView imgList;

  @NonNull
  public final NestedScrollView nestedSv;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView submitTime;

  @NonNull
  public final TopBarView toolbar;

  private ActivityFeedbackChatBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chatList, @NonNull TextView content, @NonNull EditText etChatContent,
      @NonNull RecyclerView imgList, @NonNull NestedScrollView nestedSv, @NonNull TextView send,
      @NonNull TextView submitTime, @NonNull TopBarView toolbar) {
    this.rootView = rootView;
    this.chatList = chatList;
    this.content = content;
    this.etChatContent = etChatContent;
    this.imgList = imgList;
    this.nestedSv = nestedSv;
    this.send = send;
    this.submitTime = submitTime;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the root free for bind; parent is dereferenced when attachToParent
    // is true, so it must be non-null then.
    View root = inflater.inflate(R.layout.activity_feedback_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackChatBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and a break leaves id at the first missing view, so with
    // img_list absent the error names img_list even if later views are also missing.
    missingId: {
      id = R.id.chat_list;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.et_chat_content;
      EditText etChatContent = ViewBindings.findChildViewById(rootView, id);
      if (etChatContent == null) {
        break missingId;
      }

      id = R.id.img_list;
      RecyclerView imgList = ViewBindings.findChildViewById(rootView, id);
      if (imgList == null) {
        break missingId;
      }

      id = R.id.nested_sv;
      NestedScrollView nestedSv = ViewBindings.findChildViewById(rootView, id);
      if (nestedSv == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.submit_time;
      TextView submitTime = ViewBindings.findChildViewById(rootView, id);
      if (submitTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TopBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only once every lookup returned non-null, which keeps the @NonNull promise on each
      // public field; the root cast needs a LinearLayout.
      return new ActivityFeedbackChatBinding((LinearLayout) rootView, chatList, content,
          etChatContent, imgList, nestedSv, send, submitTime, toolbar);
    }
    // Resources.getResourceName renders the ID as package:type/entry, giving a readable name
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
