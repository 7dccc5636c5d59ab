package com.obtato.live.mvp.model;

/**
 * Element type of UserApi.GetProjecList, the same call ProjectApi types with RecruitMake.
 */
public class Projec extends RecruitMake {
}
