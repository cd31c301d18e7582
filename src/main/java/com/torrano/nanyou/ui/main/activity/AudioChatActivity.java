/*
 * Presents a swipeable stack of voice-chat profiles and sends a like or dislike for each card the
 * user swipes away. After a first-nickname check, pages of PAGE_SIZE customers are fetched from
 * chatApi. Each page is filtered against ids already rated in the local GreenDao store, the
 * current user and cards already in the adapter, then appended to the stack. The swipe listener
 * loads more pages when fewer than five cards remain, and pageNo, targetSex, noMoreData and
 * isReloading carry the paging state across these asynchronous callbacks. An RxBus subscription
 * keeps the unread-message badge in the title bar current.
 */
package com.torrano.nanyou.ui.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.DatabaseManager;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.AudioFirstNicknameBean;
import com.torrano.nanyou.module.bean.VoiceListBean;
import com.torrano.nanyou.module.db.AudioCovDB;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.activity.AudioChatInfoActivity;
import com.torrano.nanyou.ui.msg.activity.AudioMsgListActivity;
import com.torrano.nanyou.ui.msg.fragment.audio.AudioPlayerManager;
import com.torrano.nanyou.ui.msg.nim.AudioMsgManager;
import com.torrano.nanyou.ui.trend.adapter.AudioChatStackAdapter;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.MsLivePrefs;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.stack_layout.StackLayout;
import com.torrano.nanyou.widget.stack_layout.transformer.AngleTransformer;
import com.torrano.nanyou.widget.stack_layout.transformer.MyAlphaTransformer;
import com.torrano.nanyou.widget.stack_layout.transformer.StackPageTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AudioChatActivity extends SimpleActivity {

	public static final String TAG = "AudioChatActivity";
	/**
	 * Page size for every list request. A page that yields fewer than PAGE_SIZE - 1 (3) usable
	 * cards after filtering triggers another request.
	 */
	public static final int PAGE_SIZE = 4;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.iv_title_right)
	ImageView mIvTitleRight;
	@BindView(R.id.tv_right)
	TextView mTvTitleRight;
	@BindView(R.id.stack_layout)
	StackLayout mStackLayout;
	@BindView(R.id.btn_edit)
	Button mBtnEdt;
	@BindView(R.id.fl_empty)
	FrameLayout mFlEmpty;
	@BindView(R.id.tv_empty_tips)
	TextView mTvEmptyTips;

	private AudioChatStackAdapter adapter;
	/**
	 * Last page requested by loadNextPage or loadPageAndRetry, each of which increments it before
	 * requesting; loadFirstPage always asks for page 1 without touching it.
	 */
	int pageNo = 1;
	/**
	 * Sex code sent with list requests. initData sets it to the code other than the user's, and an
	 * empty result while it is "1" switches it to "0".
	 */
	private String targetSex = "0";
	/**
	 * This is the same list instance handed to the adapter in initViews, and onSwiped indexes it
	 * by the swiped position.
	 */
	List<VoiceListBean.CustomerItemListBean> customerList;
	/**
	 * Set true by handleFirstPage when a page filters down to no cards, and kept true by later
	 * pages only while they also add nothing. It gates showing the empty view once pages run out.
	 */
	private boolean noMoreData;
	/**
	 * Set by loadPageAndRetry; once it is true, swipes that leave fewer than five cards fetch
	 * through loadPageAndRetry instead of loadNextPage.
	 */
	private boolean isReloading;
	/**
	 * Time of the last accepted like or dislike button tap, used for the 800 ms debounce; 0 means
	 * no tap yet.
	 */
	private long lastClickTime;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_audio_chat;
	}

	@Override
	protected void initData() {
		setSwipeBackEnabled(false);
		// Users whose certification is not "1" get no edit button, and the empty view shows the
		// alternate tip instead.
		if (MsApplication.customerInfo != null
				&& !"1".equals(MsApplication.customerInfo.certification)) {
			mBtnEdt.setVisibility(View.GONE);
			mTvEmptyTips.setText(R.string.audio_chat_male_empty_tips);
		}
		// Must run before checkNicknameAndLoad, because every list request reads targetSex. For
		// example, sex "1" gives "0", any other sex gives "1", and a missing customerInfo leaves
		// the default "0".
		if (MsApplication.customerInfo != null) {
			targetSex = "1".equals(MsApplication.customerInfo.sex) ? "0" : "1";
		}

		// Once the user has opened the info screen from the empty view's button, the button stays
		// hidden on later visits.
		if (MsLivePrefs.getInstance(context).getBoolean("isToAudioChatInfo")) {
			mBtnEdt.setVisibility(View.GONE);
		}
		initViews();
		checkNicknameAndLoad();
	}

	protected void initViews() {
		mTvTitle.setText(R.string.audio_chat);
		mIvTitleRight.setVisibility(View.VISIBLE);
		mIvTitleRight.setImageResource(R.drawable.ic_new_msg);
		// The badge shows the unread count and is hidden when the count is zero.
		int allUnread = AudioMsgManager.getInstance().getMsgCount();
		String text = allUnread == 0 ? "" : allUnread + "";
		if (!TextUtils.isEmpty(text)) {
			mTvTitleRight.setText(text);
			mTvTitleRight.setVisibility(View.VISIBLE);
		} else {
			mTvTitleRight.setVisibility(View.GONE);
		}
		mTvTitleRight.setText(text);
		DebugLog.logTagged(TAG, "allUnread = " + allUnread);
		// Each AudioCovDB event on RxBus recomputes the unread count on the main thread and
		// updates the badge the same way.
		addDisposable(RxBus.getInstance().toFlowable(AudioCovDB.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new LoadingSubscriber<AudioCovDB>() {
					@Override
					public void onNext(AudioCovDB event) {
						int allUnread = AudioMsgManager.getInstance().getMsgCount();
						DebugLog.logTagged(TAG, "BUS allUnread = " + allUnread);
						String text = allUnread == 0 ? "" : allUnread + "";
						if (!TextUtils.isEmpty(text)) {
							mTvTitleRight.setText(text);
							mTvTitleRight.setVisibility(View.VISIBLE);
						} else {
							mTvTitleRight.setVisibility(View.GONE);
						}
					}
				}));
		// The adapter must exist before any page loads, because filterCustomers consults
		// adapter.getCustomerIds().
		mStackLayout.setAdapter(adapter = new AudioChatStackAdapter(context,
				customerList = new ArrayList<VoiceListBean.CustomerItemListBean>()));
		mStackLayout.addPageTransformer(
				new StackPageTransformer(),
				new MyAlphaTransformer(),
				new AngleTransformer());
		mStackLayout.setOnSwipeListener(new StackLayout.OnSwipeListener() {
			@Override
			public void onSwiped(View view, int i, boolean dislike, int remaining) {
				VoiceListBean.CustomerItemListBean data = customerList.get(i);
				DebugLog.logTagged(TAG, (dislike ? "不喜欢" : "喜欢") + "移除" + data.nickname + "," + data.customerId
						+ ",剩余" + remaining + "项");
				// Any voice clip still playing is stopped before the rating for the swiped card is
				// sent.
				AudioPlayerManager.getInstance().stopPlaying();
				if (dislike) {
					dislikeCustomer(data);
				} else {
					likeCustomer(data);
				}
				if (mFlEmpty != null) {
					// The empty view tracks the remaining count: it is shown at zero and hidden
					// otherwise.
					if (remaining == 0) {
						mFlEmpty.setVisibility(View.VISIBLE);
					} else {
						mFlEmpty.setVisibility(View.GONE);
					}
				}
				// prefetch the next page while only a few cards are left
				if (remaining < 5) {
					// With five or more cards left nothing is loaded. For example, remaining 4
					// fetches the next page, through the retry path once isReloading is set.
					if (isReloading) {
						loadPageAndRetry();
					} else {
						loadNextPage();
					}
				}
			}
		});
	}

	/**
	 * Asks whether the user still holds a first nickname, then loads the first page whatever the
	 * outcome: 300 ms after a success, or immediately on error.
	 */
	private void checkNicknameAndLoad() {
		DebugLog.logTagged(TAG, "voiceChatListBeans = " + JSONArray.toJSONString(DatabaseManager.getInstance().getDaoSession().getVoiceChatListBeanDao().loadAll()));
		addDisposable(
				chatApi.getFirstNickname()
						.compose(RxTransformers.applyMainThreadWithAuth())
						.compose(RxTransformers.unwrapResponse())
						.subscribeWith(new LoadingSubscriber<AudioFirstNicknameBean>() {

							@Override
							public void onNext(AudioFirstNicknameBean firstNicknameBean) {
								handleFirstNickname(firstNicknameBean);
							}

							private void handleFirstNickname(AudioFirstNicknameBean firstNicknameBean) {
								// loadFirstPage is posted 300 ms later on the edit button, so it
								// runs after the optional dialog below has been shown.
								mBtnEdt.postDelayed(new Runnable() {
									@Override
									public void run() {
										loadFirstPage();
									}
								}, 300);
								// Only certified users who still hold their first nickname are
								// prompted. OK opens AudioChatInfoActivity, and cancel only
								// dismisses the dialog.
								if (firstNicknameBean.firstNickname
										&& MsApplication.customerInfo != null
										&& "1".equals(MsApplication.customerInfo.certification)) {
									DialogUtils.showYesNoDialog(context,
											getString(R.string.random_nickname_tips,
													firstNicknameBean.nickname),
											getString(R.string.ok),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													openActivity(new Intent(context,
															AudioChatInfoActivity.class));
													dialog.dismiss();
												}
											},
											getString(R.string.cancel),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
												}
											});
								}
							}

							@Override
							protected void onError(ApiException e) {
								super.onError(e);
								loadFirstPage();
							}
						})
		);
	}

	/**
	 * Requests page 1 for targetSex and fills the initially empty adapter with the filtered
	 * result.
	 */
	private void loadFirstPage() {
		addDisposable(
				chatApi.getVoiceCustomerList(targetSex, 1, PAGE_SIZE)
						.compose(RxTransformers.applyMainThreadWithAuth())
						.compose(RxTransformers.unwrapResponse())
						.subscribeWith(new LoadingSubscriber<VoiceListBean>(context) {

							@Override
							public void onNext(VoiceListBean voiceListBean) {
								handleFirstPage(voiceListBean);
							}

							private void handleFirstPage(VoiceListBean voiceListBean) {
								if (voiceListBean != null &&
										voiceListBean.customerItemList != null &&
										voiceListBean.customerItemList.size() > 0) {
									List<VoiceListBean.CustomerItemListBean> filter = filterCustomers(voiceListBean.customerItemList);
									DebugLog.logTagged(TAG, "filter = " + JSONArray.toJSONString(filter));
									adapter.getItems().addAll(filter);
									adapter.notifyDataSetChanged();
									showGuide();
									// For example, a page of 4 with 2 already rated leaves 2
									// cards. Since 2 < 3, noMoreData becomes false and
									// loadNextPage fetches page 2 right away.
									if (filter.size() < PAGE_SIZE - 1) {
										if (filter.size() == 0) {
											noMoreData = true;
										} else {
											noMoreData = false;
										}
										loadNextPage();
									}
								} else if ("1".equals(targetSex)) {
									// nothing left for this sex, continue with the other one
									targetSex = "0";
									// pageNo is reset to 0 because loadPageAndRetry increments it
									// first, so the other sex starts at page 1.
									pageNo = 0;
									loadPageAndRetry();
								} else {
									// With targetSex "0", an empty first page ends loading and
									// shows the empty view.
									mFlEmpty.setVisibility(View.VISIBLE);
								}
							}
						}));
	}

	/**
	 * Shows the title-bar message guide once per customer id. The id is stored under AUDIO_CHAT_ID
	 * before the guide appears, so later calls for the same id return early.
	 */
	private void showGuide() {
		MsLivePrefs sharedPrefs = MsApplication.getSharedPrefs();
		if (sharedPrefs.getString("AUDIO_CHAT_ID", "").equals(MsApplication.customerId)) {
			return;
		}
		sharedPrefs.putString("AUDIO_CHAT_ID", MsApplication.customerId);
		try {
			// The guide appears one second later on the main thread, and only if the title icon is
			// still bound.
			addDisposable(
					Observable.timer(1, TimeUnit.SECONDS)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Consumer<Long>() {
								@Override
								public void accept(Long aLong) throws Exception {
									if (mIvTitleRight != null) {
										NewbieGuide.with(AudioChatActivity.this).setLabel("guide1")
												.alwaysShow(true)
												.addGuidePage(GuidePage.newInstance()
														.addHighLight(mIvTitleRight)
														.setLayoutRes(R.layout.guide_for_audio_chat))
												.show();
									}
								}
							})
			);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Increments pageNo, requests that page, and appends the filtered result with addItems.
	 */
	private void loadNextPage() {
		pageNo += 1;
		addDisposable(
				chatApi.getVoiceCustomerList(targetSex, pageNo, PAGE_SIZE)
						.compose(RxTransformers.applyMainThreadWithAuth())
						.compose(RxTransformers.unwrapResponse())
						.subscribeWith(new LoadingSubscriber<VoiceListBean>() {

							@Override
							public void onNext(VoiceListBean voiceListBean) {
								handleNextPage(voiceListBean);
							}

							private void handleNextPage(VoiceListBean voiceListBean) {
								if (voiceListBean != null &&
										voiceListBean.customerItemList != null &&
										voiceListBean.customerItemList.size() > 0) {
									List<VoiceListBean.CustomerItemListBean> filter = filterCustomers(voiceListBean.customerItemList);
									DebugLog.logTagged(TAG, "filter = " + JSONArray.toJSONString(filter));
									adapter.addItems(filter);
									adapter.notifyDataSetChanged();
									// A thin page chains another loadNextPage. noMoreData stays
									// true only if it was already true and this page added
									// nothing.
									if (filter.size() < PAGE_SIZE - 1) {
										if (noMoreData && filter.size() == 0) {
											noMoreData = true;
										} else {
											noMoreData = false;
										}
										loadNextPage();
									}
								} else if ("1".equals(targetSex)) {
									// nothing left for this sex, continue with the other one
									targetSex = "0";
									// When targetSex "1" runs out, paging switches to "0" from
									// page 1 through loadPageAndRetry.
									pageNo = 0;
									loadPageAndRetry();
								} else {
									// Otherwise, the empty view appears only if an earlier page
									// had already filtered down to nothing.
									if (noMoreData) {
										mFlEmpty.setVisibility(View.VISIBLE);
									}
								}
							}
						}));
	}

	/**
	 * Works like loadNextPage but sets isReloading and never switches sex, and it chains itself
	 * while pages stay thin.
	 */
	private void loadPageAndRetry() {
		pageNo += 1;
		isReloading = true;
		addDisposable(
				chatApi.getVoiceCustomerList(targetSex, pageNo, PAGE_SIZE)
						.compose(RxTransformers.applyMainThreadWithAuth())
						.compose(RxTransformers.unwrapResponse())
						.subscribeWith(new LoadingSubscriber<VoiceListBean>() {

							@Override
							public void onNext(VoiceListBean voiceListBean) {
								handleRetryPage(voiceListBean);
							}

							private void handleRetryPage(VoiceListBean voiceListBean) {
								if (voiceListBean != null &&
										voiceListBean.customerItemList != null &&
										voiceListBean.customerItemList.size() > 0) {
									List<VoiceListBean.CustomerItemListBean> filter = filterCustomers(voiceListBean.customerItemList);
									DebugLog.logTagged(TAG, "filter = " + JSONArray.toJSONString(filter));
									adapter.addItems(filter);
									adapter.notifyDataSetChanged();
									if (filter.size() < PAGE_SIZE - 1) {
										if (noMoreData && filter.size() == 0) {
											noMoreData = true;
										} else {
											noMoreData = false;
										}
										loadPageAndRetry();
									}
								} else {
									// An empty response shows the empty view when noMoreData is
									// set or the adapter holds no cards at all.
									if (noMoreData || adapter.getItems().isEmpty()) {
										mFlEmpty.setVisibility(View.VISIBLE);
									}
								}
							}
						}));
	}

	// drops customers already rated, the current user and those already shown
	private List<VoiceListBean.CustomerItemListBean> filterCustomers(
			List<VoiceListBean.CustomerItemListBean> customerItemList) {
		List<VoiceListBean.CustomerItemListBean> filterList = new ArrayList<>();
		for (int i = 0; i < customerItemList.size(); i++) {
			VoiceListBean.CustomerItemListBean customerItemListBean = customerItemList.get(i);
			// An id found in the GreenDao store has already been rated successfully, because
			// likeCustomer and dislikeCustomer store it on success.
			if (GreenDaoManager.getInstance().findVoiceChatListBean(customerItemListBean.customerId)
					== null
					&& !customerItemListBean.customerId.equals(MsApplication.customerId)
					&& !adapter.getCustomerIds().contains(customerItemListBean.customerId)) {
				filterList.add(customerItemListBean);
			}
		}
		return filterList;
	}

	@OnClick(R.id.iv_return)
	public void onViewClicked() {
		finish();
	}

	@OnClick(R.id.btn_edit)
	public void onEmptyBtnClicked() {
		// The isToAudioChatInfo flag makes this a one-time action: the info screen opens only on
		// the first tap, and initData hides the button afterwards.
		MsLivePrefs sharedPrefs = MsLivePrefs.getInstance(context);
		if (!sharedPrefs.getBoolean("isToAudioChatInfo")) {
			sharedPrefs.putBoolean("isToAudioChatInfo", true);
			openActivity(new Intent(context, AudioChatInfoActivity.class));
			mBtnEdt.setVisibility(View.GONE);
		}
	}

	@OnClick({R.id.iv_title_right, R.id.iv_unlike, R.id.iv_like})
	public void onViewClicked(View view) {
		long cur = System.currentTimeMillis();
		switch (view.getId()) {
			case R.id.iv_title_right:
				openActivity(new Intent(context, AudioMsgListActivity.class));
				break;
			case R.id.iv_unlike:
				// ignore taps within 800 ms of the previous swipe
				if (cur - lastClickTime > 800 || lastClickTime == 0) {
					lastClickTime = cur;
					mStackLayout.swipeUnlike();
				}
				break;
			case R.id.iv_like:
				// Shares lastClickTime with the dislike branch, so a like within 800 ms of a
				// dislike is also ignored. For example, taps at 1000 ms and 1500 ms accept only
				// the first.
				if (cur - lastClickTime > 800 || lastClickTime == 0) {
					lastClickTime = cur;
					mStackLayout.swipeLike();
				}
				break;
		}
	}

	/**
	 * Sends a like; on success the id is stored through GreenDao, so filterCustomers drops that
	 * customer from later pages.
	 */
	private void likeCustomer(final VoiceListBean.CustomerItemListBean customerItemListBean) {
		addDisposable(
				chatApi.likeVoiceCustomer(customerItemListBean.customerId)
						.compose(RxTransformers.applyMainThreadWithAuth())
						.compose(RxTransformers.unwrapResponse())
						.subscribeWith(new LoadingSubscriber<Object>() {
							@Override
							public void onNext(Object UnLikeRespBean) {
								GreenDaoManager.getInstance()
										.addVoiceChat(customerItemListBean.customerId);
							}

							@Override
							protected void onError(ApiException e) {
								super.onError(e);
								// On failure the card is put back at the front of the adapter's
								// list, and the error's display message is shown in a dialog.
								adapter.getItems().add(0, customerItemListBean);
								adapter.notifyDataSetChanged();
								DialogUtils.showPositiveDialog(context, e.getDisplayMessage(),
										getString(R.string.ok),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
							}
						})
		);

	}

	/**
	 * Follows the same flow as likeCustomer but calls hateVoiceCustomer; a failure restores the
	 * card the same way.
	 */
	private void dislikeCustomer(final VoiceListBean.CustomerItemListBean customerItemListBean) {
		addDisposable(
				chatApi.hateVoiceCustomer(customerItemListBean.customerId)
						.compose(RxTransformers.applyMainThreadWithAuth())
						.compose(RxTransformers.unwrapResponse())
						.subscribeWith(new LoadingSubscriber<Object>() {
							@Override
							public void onNext(Object UnLikeRespBean) {
								GreenDaoManager.getInstance()
										.addVoiceChat(customerItemListBean.customerId);
							}

							@Override
							protected void onError(ApiException e) {
								super.onError(e);
								adapter.getItems().add(0, customerItemListBean);
								adapter.notifyDataSetChanged();
								DialogUtils.showPositiveDialog(context, e.getDisplayMessage(),
										getString(R.string.ok),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
							}
						})
		);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any voice clip still playing when the screen is destroyed.
		AudioPlayerManager.getInstance().stopPlaying();
	}
}
