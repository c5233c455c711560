package com.garlevel.topnewgrid.bean;

public class ChannelItem {
}
