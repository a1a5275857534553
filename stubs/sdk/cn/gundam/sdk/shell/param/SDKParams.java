// Stand-in for the UC game SDK, which no registry serves: only what PayAdapter calls (see README).
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
