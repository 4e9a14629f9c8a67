/*
 * Sends one buffer through a WriteL0 and repeats the attempt until it succeeds, fails three times
 * or stalls. write resets the counters, hands the data to the WriteL0 and builds a fresh
 * BehaviorSubject whose START value triggers the first l0.write during subscribe. Each L0WriteFail
 * under the limit pushes NEXT for another attempt. L0WriteDone completes the subject and posts
 * L1WriteDone, while the error path posts L1WriteFail. setL0 must be called before write.
 */
package org.ixnenia.aio;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.scf4a.EventWrite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 负责重发数据包.
 */
public class WriteL1 {
    final private static int TRY_TIMES = 3;
    /**
     * Timeout in milliseconds between subject emissions: if no L0 event follows START or NEXT
     * within 2000 ms, the error handler posts L1WriteFail.
     */
    final private static long WRITE_TIMEOUT = 2000;
    private BehaviorSubject subject = BehaviorSubject.create(LocalEvent.START);
    private int hastry;
    WriteL0 l0;

    public static int prefix = 1;
    Logger log = LoggerFactory.getLogger("");
    int step;

    enum LocalEvent {
        START,
        NEXT
    }

    public WriteL1() {
    }

    private void doInit() {
        step = 0;
        hastry = 0;
    }

    private void doWrite() {
        subject = BehaviorSubject.create(LocalEvent.START);
        subject.asObservable()
                .timeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<LocalEvent>() {
                    @Override
                    public void call(LocalEvent localEvent) {
                        boolean r = l0.write();
                        if (r) {
                            log.trace("[{}-{}]. write operation was initiated successfully", prefix, step++);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        log.trace("[{}-{}]. send Event: L1WriteFail", prefix, step++);
                        EventBus.getDefault().post(new EventWrite.L1WriteFail());
                    }

                });

    }

    public void onEventBackgroundThread(EventWrite.L0WriteDone event) {
        subject.onCompleted();
        log.trace("[{}-{}]. send Event: L1WriteDone", prefix, step++);
        EventBus.getDefault().post(new EventWrite.L1WriteDone());
    }


    public void onEventBackgroundThread(EventWrite.L0WriteFail event) {
        log.warn("[{}-{}]. write operation was initiated fail, retry {}th time(s)", prefix, step++, hastry);
        // The count rises before the check, so the write runs at most three times: failures one
        // and two push NEXT, and the third raises the error.
        hastry++;
        if (hastry >= TRY_TIMES) {
            subject.onError(new RuntimeException("had tried " + TRY_TIMES + " times"));

        } else {
            subject.onNext(LocalEvent.NEXT);
        }

    }

    public void setL0(WriteL0 l0) {
        this.l0 = l0;
    }

    public void write(byte[] data) {
        doInit();
        log.trace("[{}-{}]. set write data:{}", prefix, step++, Arrays.toString(data));
        this.l0.setData(data);
        doWrite();
    }
}
