/*
 * Splits each Data2Write payload into chunks of L1_PACK_SIZE bytes and sends them one at a time
 * through WriteL1, moving on only after L1WriteDone. A BehaviorSubject built for each payload
 * drives the cycle. START sends the first chunk and each NEXT sends the following one. Completion
 * posts L2WriteDone with the request type, and an error posts L2WriteFail unless CancelWrite
 * caused it. offset and count are shared by doWrite and the event handlers and are reset for each
 * payload; setL1 must be called first.
 */
package org.ixnenia.aio;

import android.accounts.OperationCanceledException;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import org.scf4a.EventWrite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 责任描述. 封装数据包,直到发送完成
 */
public class WriteL2 {
    /**
     * Static, so every instance shares it; setConnectionType sets 20 for BLE and 128 otherwise.
     */
    public static int L1_PACK_SIZE = 20;

    public static int prefix = 2;
    Logger log = LoggerFactory.getLogger("");
    int step;
    private byte[] data;
    private WriteL1 l1;
    enum LocalEvent {
        START,
        NEXT

    }

    private BehaviorSubject subject = BehaviorSubject.create(LocalEvent.START);
    private int count = 0;
    private int offset = 0;
    EventWrite.TYPE type;

    public WriteL2() {

    }

    private void doInit() {
        step = 0;
        count = 0;
        offset = 0;
    }

    /**
     * call by subject
     */
    final void doWrite() {
        int end = offset+L1_PACK_SIZE;
        // Clamps the final chunk: with 45 bytes and a size of 20, the chunks cover 0–20, 20–40 and
        // 40–45.
        if(end>data.length){
            end = data.length;
        }

        log.trace("[{}-{}]. write pack:{}", prefix, step++, count);
        l1.write(Arrays.copyOfRange(data,offset,end));
    }

    /**
     * 这里使用 行为主体管理一次写数据操作的周期. 由于 WriteL1 的回调为异步, 写完成或失败通过 L2WriteDone 或 L2WriteFail 事件通知.
     * 下次调用 write() 时, 之前的 subject 可能还没 complete() 或 error(), 因此先将其结束, 再把所有上下文重新初始化.
     */
    private void write(byte[] data) {
        // A previous cycle that is still in progress receives this error, so its subscriber posts
        // L2WriteFail before the new cycle starts.
        subject.onError(new RuntimeException("WriteL2.write has been reentered!"));
        doInit();
        this.data = data;
        log.trace("[{}-{}]. set write data:{}", prefix, step++, Arrays.toString(data));
        //该写数据操作过程,采用主题来决定何时写完成.
        subject = BehaviorSubject.create(LocalEvent.START);
        subject.asObservable()
                .subscribe(new Action1<LocalEvent>() {
                    @Override
                    public void call(LocalEvent event) {
                        doWrite();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        log.error("L2Write",e);
                        if(!(e instanceof OperationCanceledException)){
                            log.error("[{}-{}]. send Event: L2WriteFail", prefix, step++);
                            EventBus.getDefault().post(new EventWrite.L2WriteFail());
                        }

                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        log.trace("[{}-{}]. send Event: L2WriteDone", prefix, step++);
                        EventBus.getDefault().post(new EventWrite.L2WriteDone(type));
                    }


                });


    }

    public void onEventBackgroundThread(EventWrite.CancelWrite event) {
        subject.onError(new OperationCanceledException("CancelWrite"));
    }

    public void onEventBackgroundThread(EventWrite.Data2Write event) {
        type = event.type;
        write(event.data);
    }

    public void onEventBackgroundThread(EventWrite.L1WriteDone event) {
        //如果主体的周期结束,不再追究之下.
        if(!subject.hasCompleted()&&!subject.hasThrowable()){
            // With 45 bytes, after the chunk at offset 40 the sum 60 reaches the length, so the
            // payload completes.
            if ((offset+L1_PACK_SIZE)>=data.length) {
                subject.onCompleted();
            } else {
                count++;
                offset += L1_PACK_SIZE;
                subject.onNext(LocalEvent.NEXT);
            }
        }

    }

    public void onEventBackgroundThread(EventWrite.L1WriteFail event) {
        // Any chunk failure ends the whole payload; no chunk is resent at this level.
        subject.onError(new RuntimeException("L1WriteFail"));

    }

    public void setConnectionType(boolean isBle) {
        log.debug("bluetooth connection type is ble type: {}",isBle);
        if(isBle){
            L1_PACK_SIZE = 20;
        }else{
            L1_PACK_SIZE = 128;
        }
    }

    public void setL1(WriteL1 l1) {
        this.l1 = l1;
    }
}
