/*
 * Sends byte packets over an OutputStream and reports each outcome on the default EventBus as
 * L0WriteDone or L0WriteFail. setOut must be called first. setData stores the buffer, and write
 * then sends it whole on the caller's thread, returning whether the stream accepted it. resetMpos
 * acts only on the close-device command: it writes a fixed packet from a new thread and posts the
 * same events.
 */
package org.ixnenia.aio;

import com.melvelia.common.ByteUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.OutputStream;

import org.ixnenia.protocol.PackageUtils;
import org.scf4a.EventWrite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OutputStreamWriteL0 implements WriteL0 {
    Logger log = LoggerFactory.getLogger("aio.write.l0.stream");
    OutputStream out;

    private byte[] data;

    public void resetMpos(final byte CMD[]){
          log.info("reset Mpos instruction {} ", ByteUtils.byteArray2HexStringWithSpace(CMD));
          // Only the first two command bytes are compared, so the array needs at least two
          // elements; any other command is logged and nothing is sent.
          if(CMD[0]==PackageUtils.CMD_MANAGE_CLOSEDEVICE[0]&& CMD[1]==PackageUtils.CMD_MANAGE_CLOSEDEVICE[1]){
              new Thread(new Runnable() {
                  @Override
                  public void run() {
                      try {


                          byte[] payload = {0x4c, 0x4b, 0x00, 0x05, 0x2f, (byte) 0xd1, (byte) 0xa0, 0x01, 0x01, 0x03, 0x58};
                          log.debug("send data: \n{}", ByteUtils.byteArray2HexStringWithSpace(payload));
                          // This runs on the new thread, so resetMpos returns before the outcome
                          // of the write is known.
                          out.write(payload);
                          EventBus.getDefault().post(new EventWrite.L0WriteDone());
                      } catch (Exception e) {
                          log.error("write data fail");
                          EventBus.getDefault().post(new EventWrite.L0WriteFail());
                          e.printStackTrace();
                      }

                  }
              }).start();
          }
    }

    @Override
    public void setData(byte[] data) {
        this.data = data;
        log.info("post data:" + ByteUtils.byteArray2HexString(data));
    }

    public void setOut(OutputStream out) {
        this.out = out;
    }

    @Override
    public boolean write() {
        boolean r;
        try {
            out.write(data);
            EventBus.getDefault().post(new EventWrite.L0WriteDone());
            r = true;
        } catch (IOException e) {
            log.error("OutputStreamWriteL0", e);
            EventBus.getDefault().post(new EventWrite.L0WriteFail());
            r = false;
        }

        return r;
    }
}
