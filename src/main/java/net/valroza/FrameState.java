package net.valroza;

/**
 * States for reading a frame: a 2-byte length, then that many body bytes.
 */
enum FrameState {
    READ_LEN,  // 读取长度
    READ_BODY  // 读取数据
}
