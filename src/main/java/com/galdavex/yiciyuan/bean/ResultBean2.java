/*
 * Has no fields; it only types the ad grouping callback's argument.
 */
package com.galdavex.yiciyuan.bean;

public class ResultBean2 {
}
