/*
 * Builds a GL30 as a dynamic proxy whose single handler answers by method name: create and
 * generate calls return handle 1, shader and program status queries report a successful compile
 * and link, and framebuffer checks report complete; anything else returns its type's zero or null.
 */
package testing;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/** A do-nothing GL30 for headless tests: every call returns 0/false/null, except what textures,
 *  buffers and ShaderProgram need to believe they were created, compiled and linked. */
public final class ProxyGl {
    public static GL30 create() {
        return (GL30) Proxy.newProxyInstance(ProxyGl.class.getClassLoader(), new Class<?>[] {GL30.class}, (proxy, m, args) -> {
            switch (m.getName()) {
                case "glCreateShader":
                case "glCreateProgram":
                case "glGenTexture":
                case "glGenBuffer":
                case "glGenFramebuffer":
                case "glGenRenderbuffer":
                    return 1;
                case "glGetShaderiv":
                case "glGetProgramiv":
                    int pname = (Integer) args[1];
                    // Writing at absolute index 0 leaves the caller's buffer position unchanged;
                    // other pnames leave the buffer as the caller filled it.
                    if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) ((IntBuffer) args[2]).put(0, 1);
                    return null;
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return "ProxyGl";
            }
            // Primitive returns need a boxed zero, because a null returned for them makes the
            // proxy throw NullPointerException.
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            return null;
        });
    }
}
