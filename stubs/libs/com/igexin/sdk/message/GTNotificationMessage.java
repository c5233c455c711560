// Stand-in for the GeTui push SDK's notification message.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
