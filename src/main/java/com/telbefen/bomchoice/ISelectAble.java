package com.telbefen.bomchoice;

/**
 * One entry of a Selector level: the name shown, the id handed to the next level's request, and
 * the object it stands for.
 */
public interface ISelectAble {

    String getName();

    int getId();

    Object getArg();
}
