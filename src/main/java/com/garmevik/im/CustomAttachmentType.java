/*
 * Integer codes that tell custom chat attachment types apart; SnapChatAttachment packs its JSON
 * under the SnapChat code.
 */
package com.garmevik.im;

/**
 * 自定义消息类型的编号
 */
public interface CustomAttachmentType {

    int Guess = 1;
    /**阅后即焚*/
    int SnapChat = 2;
    int Sticker = 3;
    int RTS = 4;
    /**红包*/
    int RedPacket = 5;
    /**已抢红包*/
    int OpenedRedPacket = 6;
    int UserCard = 100;
    /**发起询价*/
    int Inquiry = 101;
    /**报价*/
    int SeeOffer = 102;
}
