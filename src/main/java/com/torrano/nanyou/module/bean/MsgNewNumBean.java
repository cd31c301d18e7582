/*
 * Groups six separate count holders, for follows, pet messages, dynamics, classroom, visits and
 * watches, into one object.
 */
package com.torrano.nanyou.module.bean;

public class MsgNewNumBean {
    public FollowNumBean followNewNumberDto;
    public PetMsgNum petNewMsgRemindDto;
    public DynamicNewsNumberBean dynamicNewsNumberDto;
    public ClassroomCntBean spreadClassroomCountVO;
    public VisitCountBean customerVisitCountInfoDto;
    public NewWatchNumberBean watchNumberDto;
}
