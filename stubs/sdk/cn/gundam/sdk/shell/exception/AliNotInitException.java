// Stand-in for the UC game SDK, which no registry serves: only what PayAdapter calls (see README).
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}
