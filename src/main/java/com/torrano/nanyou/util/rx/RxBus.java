/*
 * Process-wide event bus. A serialized PublishProcessor passes each posted object to subscribers
 * that filter by class, and subscribers see only events posted after they subscribe. addDisposable
 * and removeDisposable group subscriptions under the caller's class name, so one call can cancel
 * them all.
 */
package com.torrano.nanyou.util.rx;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class RxBus {
	private final FlowableProcessor<Object> bus;
	private CompositeDisposable compositeDisposable;
	private HashMap<String, CompositeDisposable> disposableMap;

	private RxBus() {
		// toSerialized allows post to be called from several threads at once.
		bus = PublishProcessor.create().toSerialized();
	}

	private static class SingletonHolder {
		private static final RxBus INSTANCE = new RxBus();
	}

	public static RxBus getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * 发送事件
	 * @param o
	 */
	public void post(Object o) {
		bus.onNext(o);
	}

	/**
	 * 转化流
	 * @param target
	 * @param <T>
	 * @return
	 */
	public <T> Flowable<T> toFlowable(Class<T> target){
		// ofType lets through only events that are instances of target, including subclasses.
		return bus.ofType(target);
	}

	/**
	 * 接收事件
	 * @param target
	 * @param onNext
	 * @param <T>
	 */
	public <T> Disposable subscribe2(Class<T> target, Consumer<T> onNext) {
		// Goes through applyMainThreadWithAuth, so an HttpResponse event also triggers the code
		// checks, and delivery happens on the main thread.
		return bus.ofType(target).compose(RxTransformers.applyMainThreadWithAuth()).subscribe(onNext);
	}
	/**
	 * 接收事件
	 * @param target
	 * @param onNext
	 * @param <T>
	 */
	public <T> Disposable subscribeWithError(Class<T> target, Consumer<T> onNext, Consumer<Throwable> onError) {
		// Buffering is needed because a PublishProcessor signals an error to a subscriber that
		// cannot keep up; this variant skips the auth checks.
		return toFlowable(target)
				.onBackpressureBuffer()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(onNext, onError);
	}

	public void addDisposable(Object o, Disposable disposable) {
		if(compositeDisposable == null){
			compositeDisposable = new CompositeDisposable();
		}
		if(disposableMap == null){
			disposableMap = new HashMap<>();
		}
		// Every instance of the same class shares one group, so removing for one instance disposes
		// the others' subscriptions too.
		String key = o.getClass().getName();      //根据类名来生成key
		if (disposableMap.get(key) != null) {    //尝试从池子里获取
			disposableMap.get(key).add(disposable);
		} else {
			CompositeDisposable newDisposables = new CompositeDisposable();  //没获取到只能新建一个
			newDisposables.add(disposable);
			disposableMap.put(key, newDisposables);                    //放入池子里
		}
	}
	public void removeDisposable(Object o){
		if(disposableMap == null){
			return;
		}
		String key = o.getClass().getName();
		if (!disposableMap.containsKey(key)) {
			return;
		}
		if (disposableMap.get(key) != null) {
			disposableMap.get(key).dispose();    //注意这里是dispose而非clear,后者还能继续添加任务
		}
		// After removal, a later addDisposable for that class starts a fresh group.
		disposableMap.remove(key);
	}
}
