package org.ixnenia.aio;

public interface WriteL0 {
    /**
     * 设置需要发送的数据
     */
    void setData(byte[] data);

    /**
     * 发送写数据
     *
     * @return 写数据指令是否提交成功.
     * 写数据结果 通过{@link org.scf4a.EventWrite.L0WriteDone} 和 {@link org.scf4a.EventWrite.L0WriteFail} 向上发送.
     */
    boolean write();
}
