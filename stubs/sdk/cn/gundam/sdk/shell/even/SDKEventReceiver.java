// Stand-in for the UC game SDK, which no registry serves: only what PayAdapter calls (see README).
package cn.gundam.sdk.shell.even;

/** The game's receiver of SDK events: its @Subscribe methods are called for the events they name. */
public abstract class SDKEventReceiver {
}
