/*
 * Checks when VertexBufferObject and VertexArrayObject send data and attribute pointers to GL.
 * recordGl wraps the GL from ProxyGl in a proxy that forwards every call. It notes buffer uploads
 * by name, notes attribute pointers and vertex array binds with their arguments, and makes
 * glGenVertexArrays hand out handle 7. Each vertex is a 3-float position and a 2-float texture
 * coordinate: 5 floats, so a 20-byte stride with texture coordinates at byte 12.
 */
package app.graphics.mesh;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import testing.GdxHeadless;
import testing.ProxyGl;

public class VertexDataTest {
  private final List<String> calls = new ArrayList<>();
  private final VertexAttributes attributes = new VertexAttributes(VertexAttribute.Position(), VertexAttribute.TexCoords(0));
  private ShaderProgram shader;

  @Before
  public void recordGl() {
    GdxHeadless.start();
    GL30 gl = ProxyGl.create();
    Gdx.gl = Gdx.gl20 = Gdx.gl30 = (GL30) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GL30.class}, (p, m, args) -> {
      if (m.getName().startsWith("glBuffer") || m.getName().startsWith("glVertexAttribPointer") || m.getName().equals("glBindVertexArray")) {
        calls.add(m.getName() + (m.getName().startsWith("glBuffer") ? "" : Arrays.toString(args)));
      }
      if (m.getName().equals("glGenVertexArrays")) {
        ((IntBuffer) args[1]).put(0, 7);
      }
      return m.invoke(gl, args);
    });
    shader = new ShaderProgram("vertex", "fragment");
  }

  @Test
  public void bufferUploadsOnBindAndAtOnceWhileBound() {
    VertexBufferObject vbo = new VertexBufferObject(false, 4, attributes);
    // Drops the calls made while building the buffer.
    calls.clear();
    vbo.setVertices(new float[15], 0, 10);
    // 10 floats at 5 per vertex make 2 vertices.
    assertEquals(2, vbo.getNumVertices());
    vbo.bind(shader, new int[] {0, 1});
    // While unbound, setVertices uploads nothing. bind sends glBufferData and then the pointers,
    // and once bound, setVertices uploads at once with glBufferSubData.
    vbo.setVertices(new float[15], 5, 10);
    assertEquals(Arrays.asList("glBufferData", "glVertexAttribPointer[0, 3, 5126, false, 20, 0]",
        "glVertexAttribPointer[1, 2, 5126, false, 20, 12]", "glBufferSubData"), calls);
  }

  @Test
  public void vertexArraySetsAttributesAgainOnlyWhenLocationsChange() {
    VertexArrayObject vao = new VertexArrayObject(true, 4, attributes);
    vao.setVertices(new float[10], 0, 10);
    calls.clear();
    vao.bind(shader, new int[] {0, 1});
    vao.unbind(shader, null);
    vao.bind(shader, new int[] {0, 1});
    vao.bind(shader, new int[] {0, -1});
    // Unbinding binds array 0. Binding again with the same locations only binds 7, and a location
    // of -1 skips that attribute's pointer.
    assertEquals(Arrays.asList("glBindVertexArray[7]", "glVertexAttribPointer[0, 3, 5126, false, 20, 0]",
        "glVertexAttribPointer[1, 2, 5126, false, 20, 12]", "glBufferData", "glBindVertexArray[0]",
        "glBindVertexArray[7]", "glBindVertexArray[7]", "glVertexAttribPointer[0, 3, 5126, false, 20, 0]"), calls);
  }
}
