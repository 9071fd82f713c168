/*
 * Contract that both vertex stores follow: setVertices or getBuffer change the float data, bind
 * and unbind bracket a draw with a shader and optional attribute locations, invalidate makes new
 * GL handles, and dispose frees them.
 */
package app.graphics.mesh;

import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Disposable;

import java.nio.FloatBuffer;

public interface VertexData extends Disposable {
    void setVertices(float[] vertices, int offset, int count);

    void bind(ShaderProgram abstractShader, int[] locations);

    void unbind(ShaderProgram shader, int[] locations);

    void invalidate();

    @Override
    void dispose();

    FloatBuffer getBuffer();

    VertexAttributes getAttributes();

    int getNumVertices();
}
