/*
 * Test screen with five bound text views, a return button, and a button that starts HkWallService
 * through the application context. It also provides a static FlowableTransformer that unwraps
 * HttpResponse objects into their data payload. The transformer turns code 0 into a
 * ServerException, null data into an empty completion, and other data into a Flowable from
 * RxTransformers. All errors are routed through ErrorMapper.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.http.exception.ErrorMapper;
import com.torrano.nanyou.module.http.exception.ServerException;
import com.torrano.nanyou.service.HkWallService;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.rx.RxTransformers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.internal.subscriptions.EmptySubscription;

public class Test1Activity extends SimpleActivity {
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.tv_4)
    TextView mTv4;
    @BindView(R.id.tv_5)
    TextView mTv5;

    @OnClick({R.id.iv_return, R.id.btn_1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:

                finish();
                break;
            case R.id.btn_1:
                // Uses the application context, so the service start is not bound to this activity
                // instance.
                Intent intent = new Intent(getApplicationContext(), HkWallService.class);
                getApplicationContext().startService(intent);
                break;
        }
    }

    /**
     * Reusable with compose: each HttpResponse<T> upstream item becomes zero or more T items
     * downstream.
     */
    public static <T> FlowableTransformer<HttpResponse<T>, T> handleResponse() {
        return new FlowableTransformer<HttpResponse<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<HttpResponse<T>> upstream) {
                return transform(upstream);
            }

            public Flowable<T> transform(Flowable<HttpResponse<T>> upstream) {
                return upstream
                        .flatMap(new Function<HttpResponse<T>, Flowable<T>>() {
                            @Override
                            public Flowable<T> apply(HttpResponse<T> response) throws Exception {
                                return mapResponse(response);
                            }

                            private Flowable<T> mapResponse(HttpResponse<T> response) {
                                // A response with code 0 is thrown as a ServerException carrying
                                // code, message and data. Inside flatMap this surfaces as an
                                // onError signal.
                                if (response.getCode() == 0) {
                                    throw new ServerException(response.getCode(), response.getMessage(), response.getData());
                                } else if (response.getData() == null) {
                                    // Null data completes without emitting. For example, a code-1
                                    // response with null data ends the stream with onComplete and
                                    // no items.
                                    return new Flowable<T>() {
                                        @Override
                                        protected void subscribeActual(Subscriber<? super T> s) {
                                            // Reactive Streams requires onSubscribe before any
                                            // other signal, so an EmptySubscription is handed over
                                            // before completing.
                                            s.onSubscribe(EmptySubscription.INSTANCE);
                                            s.onComplete();
                                        }
                                    };
                                } else {
                                    return RxTransformers.createFlowable(response.getData());
                                }
                            }
                        })
                        .onErrorResumeNext(new ErrorMapper());
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the @BindView fields to this activity's views after super.onCreate.
        ButterKnife.bind(this);


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_1;
    }

    @Override
    protected void initData() {
    }
}
