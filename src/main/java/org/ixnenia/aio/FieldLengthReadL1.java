/*
 * Reassembles incoming L0 chunks into whole frames and posts each finished frame as L1ReadDone.
 * Chunks arrive on the background handler and are queued in a FIFO, and processHead drains that
 * queue. A chunk that starts with 'L','K' and is at least 10 bytes long opens a frame sized from
 * its length field, and the chunks that follow are appended until exactly that size is reached.
 * Long chunks that match a header check are split in two before they are queued.
 */
package org.ixnenia.aio;

import com.melvelia.common.ByteUtils;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;

import org.scf4a.EventRead;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FieldLengthReadL1 {
    /**
     * Frame-start detection compares only the first two of these bytes.
     */
    public static final byte[] STX = new byte[]{(byte) 'L', (byte) 'K', (byte) 0x04};
    public static final byte[] ETX = new byte[]{(byte) 0x03};
    private static final byte TRANSACTION_MODE_INSTRUCTION = 0;

    /**
     * -1 means no frame is open; otherwise it is the total byte count the current frame must
     * reach.
     */
    private int mAdjustedFrameLength = -1;
    private byte[] mResponseData;
    private int mResponseDataOffset;
    /**
     * Set while processHead is draining, so a new delivery only queues its chunk instead of
     * starting a second drain.
     */
    private volatile boolean processing = false;
    private LinkedList fifo = new LinkedList();
    private final Logger log = LoggerFactory.getLogger("aio.read.l1");

    /**
     * Example: if byte2int yields 5 from bytes 2 and 3, the frame is 5 + 6 + 0 = 11 bytes.
     */
    private int getAdjustedFrameLength(byte[] data) {
        // payload length plus 6 header bytes plus the tx mode length
        return ByteUtils.byte2int(data[2], data[3]) + 6 + TRANSACTION_MODE_INSTRUCTION;
    }

    /**
     * Each call takes one chunk, and a null poll ends the drain by clearing processing. A start
     * pattern is honoured only when no frame is open, so inside an open frame it counts as data. A
     * chunk that would overrun the expected length, or that arrives with no frame open, is logged
     * and dropped, and any partial frame is kept.
     */
    private void processHead() {
        EventRead.L0ReadDone event;
        byte[] data;
        if (null == (event = (EventRead.L0ReadDone) fifo.poll())) {
            processing = false;
        } else {
            processing = true;
            data = event.getData();
            if (null != data && 0 != data.length) {
                if (data.length >= 10 && data[0] == STX[0] && data[1] == STX[1] && -1 == mAdjustedFrameLength) {
                    final int frameLength = getAdjustedFrameLength(data);
                    if (frameLength > 0) {
                        mAdjustedFrameLength = frameLength;
                        mResponseDataOffset = 0;
                        mResponseData = new byte[mAdjustedFrameLength];
                        log.debug("FieldLengthReadL1 Receive BEGIN: length={}.", mAdjustedFrameLength);
                    }
                }
                // receive data
                log.debug("mAdjustedFrameLength = {},\nmResponseDataOffset + data.length = {}", mAdjustedFrameLength, mResponseDataOffset + data.length);
                if (-1 != mAdjustedFrameLength && mResponseDataOffset + data.length <= mAdjustedFrameLength) {
                    System.arraycopy(data, 0, mResponseData, mResponseDataOffset, data.length);
                    mResponseDataOffset += data.length;

                    if (mAdjustedFrameLength == mResponseDataOffset) {
                        log.debug("FieldLengthReadL1 Receive END");
                        // receive done
                        mAdjustedFrameLength = -1;
                        mResponseDataOffset = 0;
                        // The filled buffer is posted as is; the next frame start allocates a
                        // fresh array, so this one is not overwritten.
                        EventBus.getDefault().post(new EventRead.L1ReadDone(mResponseData));
                    }
                } else
                    log.error("Received Error Data = \n{}"
                            , ByteUtils.byteArray2HexStringWithSpace(data));
            }
            // Recurses to drain the next queued chunk, also after an empty one.
            processHead();
        }
    }

    /**
     * Chunks of 12 bytes or fewer are queued whole. A longer chunk starting with 'L','K' and with
     * 0x6F at index 4 is cut into its first 12 bytes and the rest, queued in that order, so a
     * 20-byte chunk becomes 12 + 8. A drain starts only if none is running.
     */
    public void onEventBackgroundThread(EventRead.L0ReadDone event) {
        EventRead.L0ReadDone leadtoFuck;
        byte[] tmp_data;
        byte[] response;
        byte[] tmp_end_data;

        if (null != event) {
            log.debug("receive read data= \n {}"
                    , ByteUtils.byteArray2HexString(event.getData()));
            byte[] data = event.getData();
            if (data.length <= 12) {
                fifo.add(event);
            } else if (data.length > 12) {
                if (data[0] == STX[0] && data[1] == STX[1] && data[4] == (byte) 0x6F) {
                    log.debug("onReceive ack and normal response data together.");
                    response = new byte[12];
                    tmp_end_data = new byte[data.length - 12];
                    System.arraycopy(data, 0, response, 0, 12);
                    System.arraycopy(data, 12, tmp_end_data, 0, data.length - 12);
                    leadtoFuck = new EventRead.L0ReadDone(response);
                    fifo.add(leadtoFuck);
                    tmp_data = tmp_end_data;
                    fifo.add(new EventRead.L0ReadDone(tmp_data));
                } else {
                    log.debug("onReceive normal response data.");
                    fifo.add(event);
                }
            }
            if (!processing) processHead();
        }
    }
}
