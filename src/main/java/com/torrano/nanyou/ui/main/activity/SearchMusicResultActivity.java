/*
 * Shows songs found through a search URL passed in the intent and lets the user request one of
 * them. On start it downloads the body at that URL, Base64-encodes it and sends it to
 * chatApi.searchSongList. Each returned entry is itself Base64-encoded JSON, which is decoded into
 * an HkMusicInfo and appended to songs, the list the adapter displays. Tapping a row's status view
 * runs a chain: fetch an info URL by the song's hash, download it, re-encode the body and post it
 * with getSongInfo, then save the song when that reply has code 0. A successful save posts
 * SaveSongEvent and closes the screen; without a url the screen closes at once.
 */
package com.torrano.nanyou.ui.main.activity;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HkMusicData;
import com.torrano.nanyou.module.bean.HkMusicInfo;
import com.torrano.nanyou.module.bean.HkMusicInfoList;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.SaveSongEvent;
import com.torrano.nanyou.module.bean.SongSearchUrl;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.adapter.SearchMusicListAdapter;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 搜索音乐列表
 */
public class SearchMusicResultActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener {
    public static final String TAG = "SearchResultActivity";

    /**
     * The same list instance is handed to the adapter in initView, so adding to it and calling
     * notifyDataSetChanged is how rows appear, and onItemChildClick reads the clicked song from it
     * by position.
     */
    private List<HkMusicInfo> songs = new ArrayList<>();
    private SearchMusicListAdapter adapter;
    private int searchType;
    private String keyword;
    private int pageIndex;
    /**
     * Created in the first non-empty search reply and reused for every entry in that reply.
     */
    private Gson gson;
    private String url;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.search_list_recycler)
    RecyclerView mSearchListRecycler;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getString(R.string.search_result));
        // The search source; when it is null or empty the else branch finishes the activity and no
        // request is made.
        url = getIntent().getStringExtra("url");
        mSearchListRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new SearchMusicListAdapter(songs);
        mSearchListRecycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        if (!TextUtils.isEmpty(url)) {
            // The download step runs through the IO transformer, so the blocking body read in the
            // flatMap below stays off the main thread.
            addDisposable(MsApplication.getAppComponent().getHttpRepository().downloadFile(url).compose(RxTransformers.applyIoWithAuth())
                    .flatMap(new Function<ResponseBody, Flowable<HttpResponse<HkMusicInfoList>>>() {
                        @Override
                        public Flowable<HttpResponse<HkMusicInfoList>> apply(ResponseBody responseBody) throws Exception {
                            try {
                                // string() reads the whole body in one go, so the body is consumed
                                // here and cannot be read again.
                                String result = responseBody.string();
                                byte[] bytes = result.getBytes();
                                // NO_WRAP keeps the encoded body on one line, so it is sent as a
                                // single value with no inserted line breaks.
                                String data = android.util.Base64.encodeToString(bytes, Base64.NO_WRAP);
                                Logger.d(result);
                                Logger.d(data);
                                return chatApi.searchSongList(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failed read is returned as an error Flowable, which sends it
                                // to the subscriber's onError instead of emitting a search
                                // request.
                                return Flowable.error(e);
                            }
                        }
                    }).compose(RxTransformers.applyMainThreadWithAuth())
                    .subscribeWith(new LoadingSubscriber<HttpResponse<HkMusicInfoList>>() {
                        @Override
                        public void onNext(HttpResponse<HkMusicInfoList> response) {
                            HkMusicInfoList data = response.getData();
                            // A reply with no data or an empty list leaves songs unchanged and
                            // skips the refresh.
                            if(data != null){
                                List<String> songSearchListItemList = data.songSearchListItemList;
                                if(songSearchListItemList != null && songSearchListItemList.size() > 0){
                                    gson = new Gson();
                                    for(String songEncode : songSearchListItemList){
                                        // Each entry is decoded with DEFAULT flags and turned into
                                        // text with the platform charset before Gson parses it as
                                        // JSON.
                                        String songJson = new String(android.util.Base64.decode(songEncode, android.util.Base64.DEFAULT));
                                        HkMusicInfo songSearchListItem = gson.fromJson(songJson, HkMusicInfo.class);
                                        // Entries that Gson parses to null, such as an empty JSON
                                        // string, are skipped instead of being added as empty
                                        // rows.
                                        if(songSearchListItem != null){
                                            songs.add(songSearchListItem);
                                        }
                                    }
                                    // One refresh after the whole batch, instead of one per added
                                    // song.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        } else {
            finish();
        }
    }

    /**
     * The title bar's return arrow just closes the screen.
     */
    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the status view inside a row starts the request; other child clicks are ignored.
        if (view.getId() == R.id.tv_song_status) {
            HkMusicInfo song = songs.get(position);
            String hash = song.hash;
            // The chain has three network steps: look up the info URL by hash, download that URL,
            // then post the re-encoded body. The song is saved only after those steps succeed.
            addDisposable(chatApi.getSongInfoUrl(hash)
                    .compose(RxTransformers.applyIoWithAuth())
                    .flatMap(new Function<HttpResponse<SongSearchUrl>, Flowable<ResponseBody>>() {
                        @Override
                        public Flowable<ResponseBody> apply(HttpResponse<SongSearchUrl> response) throws Exception {
                            SongSearchUrl data = response.getData();
                            // When there is no data or no infoUrl, Flowable.empty completes the
                            // chain with no onNext, so the user sees no toast and the row stays.
                            if(data != null && !TextUtils.isEmpty(data.infoUrl)){
                                // infoUrl arrives Base64-encoded; the decoded bytes are read as
                                // the URL to download.
                                byte[] decode = android.util.Base64.decode(data.infoUrl, Base64.DEFAULT);
                                String url = new String(decode);
                                return MsApplication.getAppComponent().getHttpRepository().downloadFile(url);
                            }
                            return Flowable.empty();
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<ResponseBody, Flowable<HttpResponse<HkMusicData>>>() {
                        @Override
                        public Flowable<HttpResponse<HkMusicData>> apply(ResponseBody response) throws Exception {
                            try {
                                String songInfoJsonStr = response.string();
                                // The downloaded text is Base64-encoded with NO_WRAP and wrapped
                                // in HkMusicData as the getSongInfo request body.
                                byte[] bytes = android.util.Base64.encode(songInfoJsonStr.getBytes(), Base64.NO_WRAP);
                                String result = new String(bytes);
                                HkMusicData songSearchBody = new HkMusicData(result);
                                return chatApi.getSongInfo(songSearchBody);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return Flowable.error(e);
                            }
                        }
                    })
                    .flatMap(new Function<HttpResponse<HkMusicData>, Flowable<HttpResponse<Object>>>() {
                        @Override
                        public Flowable<HttpResponse<Object>> apply(HttpResponse<HkMusicData> response) throws Exception {
                            // Only code 0 goes on to saveSong. Any other code is copied with its
                            // message into a synthetic response, so the subscriber's else branch
                            // shows that message.
                            if (response.getCode() == 0) {
                                return chatApi.saveSong(song);
                            } else {
                                HttpResponse<Object> statusResponse = new HttpResponse<>();
                                statusResponse.setCode(response.getCode());
                                statusResponse.setMessage(response.getMessage());
                                return RxTransformers.createFlowable(statusResponse);
                            }
                        }
                    }).compose(RxTransformers.applyMainThreadWithAuth())
                    .subscribeWith(new LoadingSubscriber<HttpResponse<Object>>(context) {
                        @Override
                        public void onNext(HttpResponse<Object> response) {
                            // Success shows a toast and posts SaveSongEvent, which
                            // SearchPrintActivity subscribes to so that it closes as well. Then
                            // this screen finishes.
                            if (response.getCode() == 0) {
                                ToastUtils.showShortToast("点播成功");
                                RxBus.getInstance().post(new SaveSongEvent());
                                finish();
                            } else {
                                ToastUtils.showShortToast(response.getMessage());
                                // Any non-zero code, whether from getSongInfo or from saveSong,
                                // shows the server message and removes the clicked row from the
                                // adapter.
                                SearchMusicResultActivity.this.adapter.remove(position);
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }));
        }
    }
}
