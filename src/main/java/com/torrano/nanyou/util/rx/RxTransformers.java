/*
 * Reusable RxJava transformers for thread switching, for checks on HttpResponse codes that post
 * session events to RxBus, and for unwrapping response data. Code 0 means success. Code 505 posts
 * FlagBean(true), and in the main-thread variant it also clears customerId and token. Code 10030
 * posts an IdNameBean. unwrapResponse turns any non-zero code into a ServerException and passes
 * errors through ErrorMapper. createFlowable re-emits a single value.
 */
package com.torrano.nanyou.util.rx;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.http.exception.ErrorMapper;
import com.torrano.nanyou.module.http.exception.ServerException;
import com.torrano.nanyou.ui.mine.bean.FlagBean;
import com.torrano.nanyou.ui.mine.bean.IdNameBean;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.subscriptions.BooleanSubscription;
import io.reactivex.schedulers.Schedulers;

public class RxTransformers {

	public static <T> FlowableTransformer<T, T> applyMainThreadWithAuth() {
		return new FlowableTransformer<T, T>() {
			@Override
			public Publisher<T> apply(Flowable<T> upstream) {
				// subscribeOn(io) runs the upstream work off the main thread; flatMap re-emits
				// each item unchanged after the checks.
				return upstream.subscribeOn(Schedulers.io())
				.flatMap(new Function<T, Flowable<T>>() {
					@Override
					public Flowable<T> apply(T t) throws Exception {
						/*处理返回结果*/
						if(t instanceof HttpResponse){
							HttpResponse response = (HttpResponse) t;
							if (response.getCode() != 0) {
								// Only this variant clears the stored customerId and token when it
								// sees 505.
								if(response.getCode() == 505){
									RxBus.getInstance().post(new FlagBean(true));
									MsApplication.customerId = "";
									MsApplication.token = "";
								}else if(response.getCode() == 10030){
									// Passes the server message along, unlike applyIoWithAuth,
									// which posts an empty IdNameBean.
									RxBus.getInstance().post(new IdNameBean(response.getMessage()));
								}
							}
						}
						return createFlowable(t);
					}
				}).observeOn(AndroidSchedulers.mainThread());
			}
		};
	}

	/**
	 * Thread switching only; the response code is not inspected.
	 */
	public static <T> FlowableTransformer<T, T> applyMainThread() {
		return new FlowableTransformer<T, T>() {
			@Override
			public Publisher<T> apply(Flowable<T> upstream) {
				return upstream.subscribeOn(Schedulers.io())
						.flatMap(new Function<T, Flowable<T>>() {
							@Override
							public Flowable<T> apply(T t) throws Exception {
								return createFlowable(t);
							}
						}).observeOn(AndroidSchedulers.mainThread());
			}
		};
	}

	/**
	 * Same checks as applyMainThreadWithAuth, but results stay on the io thread and 505 does not
	 * clear the credentials.
	 */
	public static <T> FlowableTransformer<T, T> applyIoWithAuth() {
		return new FlowableTransformer<T, T>() {
			@Override
			public Publisher<T> apply(Flowable<T> upstream) {
				return upstream.subscribeOn(Schedulers.io())
						.flatMap(new Function<T, Flowable<T>>() {
							@Override
							public Flowable<T> apply(T t) throws Exception {
												/*处理返回结果*/
								if(t instanceof HttpResponse){
									HttpResponse response = (HttpResponse) t;
									if (response.getCode() != 0) {
										if(response.getCode() == 505){
											RxBus.getInstance().post(new FlagBean(true));
										}else if(response.getCode() == 10030){
											RxBus.getInstance().post(new IdNameBean());
										}
									}
								}
								return createFlowable(t);
							}
						}).observeOn(Schedulers.io());
			}
		};
	}

	/**
	 * Compose this after a thread transformer, so that the code checks there still see the whole
	 * HttpResponse before it is unwrapped.
	 */
	public static <T> FlowableTransformer<HttpResponse<T>, T> unwrapResponse() {
		return new FlowableTransformer<HttpResponse<T>, T>() {
			@Override
			public Publisher<T> apply(Flowable<HttpResponse<T>> upstream) {
				return upstream.flatMap(new Function<HttpResponse<T>, Flowable<T>>() {
					@Override
					public Flowable<T> apply(HttpResponse<T> response) {
						// For example, code 3 with message "x" throws ServerException(3, "x",
						// data), and onErrorResumeNext hands it to ErrorMapper.
						if (response.getCode() != 0) {
							throw new ServerException(response.getCode(), response.getMessage(), response.getData());
						} else {
							// prevent npe
							if (response.getData() == null) {
								// RxJava 2 rejects null through Flowable.create, so a hand-made
								// Flowable emits null data directly, after the onSubscribe that
								// every Subscriber must get first. Callers' onNext take the null
								// as a success without data.
								return new Flowable<T>() {
									@Override
									protected void subscribeActual(Subscriber<? super T> child) {
										child.onSubscribe(new BooleanSubscription());
										child.onNext(null);
										child.onComplete();
									}
								};
							} else {
								return createFlowable(response.getData());
							}
						}
					}

				}).onErrorResumeNext(new ErrorMapper());
			}
		};
	}

	/**
	 * Emits t once and then completes, buffering until requested; a null t would become an error,
	 * which is why unwrapResponse handles null separately.
	 */
	public static <T> Flowable<T> createFlowable(final T t) {
		return Flowable.create(new FlowableOnSubscribe<T>() {
			@Override
			public void subscribe(FlowableEmitter<T> subscriber) throws Exception {
				try {
					subscriber.onNext(t);
					subscriber.onComplete();
				} catch (Exception e) {
					subscriber.onError(e);
					e.printStackTrace();
				}
			}
		}, BackpressureStrategy.BUFFER);
	}

}
