/*
 * Holds vertex floats in a direct byte buffer with a float view and copies them into a single GL
 * buffer, without a vertex array. Data written through setVertices or getBuffer is marked dirty
 * and uploaded on bind, or uploaded at once by setVertices while the buffer is bound. Every bind
 * re-specifies each attribute pointer and every unbind disables them again, so bind and unbind
 * must bracket each draw.
 */
package app.graphics.mesh;

import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class VertexBufferObject implements VertexData {
   final VertexAttributes attributes;
   final FloatBuffer floatBuffer;
   final ByteBuffer byteBuffer;
   final boolean isStatic;
   int bufferHandle;
   boolean dirty = false;
   boolean bound = false;
   final int usage;
   final boolean isDirect;

   public VertexBufferObject(boolean isStatic, int numVertices, VertexAttributes attributes) {
      this.isStatic = isStatic;
      this.attributes = attributes;
      this.byteBuffer = BufferUtils.newByteBuffer(this.attributes.vertexSize * numVertices);
      this.isDirect = true;
      this.usage = isStatic ? 35044 : 35048;
      this.floatBuffer = this.byteBuffer.asFloatBuffer();
      // Storage for the full capacity is reserved before the flips, which then leave both views
      // empty with limit 0.
      this.bufferHandle = this.createBufferObject();
      this.floatBuffer.flip();
      this.byteBuffer.flip();
   }

   private void flushIfBound() {
      GL20 gl = Gdx.gl20;
      if (this.bound) {
         // Replaces bytes from offset 0 within the buffer's current storage and relies on this
         // buffer still being bound, which the bound flag tracks.
         gl.glBufferSubData(34962, 0, this.byteBuffer.limit(), this.byteBuffer);
         this.dirty = false;
      }

   }

   private int createBufferObject() {
      GL20 gl = Gdx.gl20;
      int result = gl.glGenBuffer();
      gl.glBindBuffer(34962, result);
      gl.glBufferData(34962, this.byteBuffer.capacity(), null, this.usage);
      gl.glBindBuffer(34962, 0);
      return result;
   }

   @Override
   public void bind(ShaderProgram shader, int[] locations) {
      GL20 gl = Gdx.gl20;
      gl.glBindBuffer(34962, this.bufferHandle);
      if (this.dirty) {
         this.byteBuffer.limit(this.floatBuffer.limit() * 4);
         // A dirty bind re-specifies the whole store at the current length; for example, 30 floats
         // become 120 bytes.
         gl.glBufferData(34962, this.byteBuffer.limit(), this.byteBuffer, this.usage);
         this.dirty = false;
      }

      int numAttributes = this.attributes.size();
      // There is no cache here: with null locations each alias is looked up in the shader on every
      // bind, and negative results are skipped.
      if (locations == null) {
         for(int i = 0; i < numAttributes; ++i) {
            VertexAttribute attribute = this.attributes.get(i);
            int location = shader.getAttributeLocation(attribute.alias);
            if (location >= 0) {
               shader.enableVertexAttribute(location);
               shader.setVertexAttribute(location, attribute.numComponents, attribute.type, attribute.normalized, this.attributes.vertexSize, attribute.offset);
            }
         }
      } else {
         for(int i = 0; i < numAttributes; ++i) {
            VertexAttribute attribute = this.attributes.get(i);
            int location = locations[i];
            if (location >= 0) {
               shader.enableVertexAttribute(location);
               shader.setVertexAttribute(location, attribute.numComponents, attribute.type, attribute.normalized, this.attributes.vertexSize, attribute.offset);
            }
         }
      }

      this.bound = true;
   }

   @Override
   public FloatBuffer getBuffer() {
      this.dirty = true;
      return this.floatBuffer;
   }

   @Override
   public void unbind(ShaderProgram shader, int[] locations) {
      GL20 gl = Gdx.gl20;
      int numAttributes = this.attributes.size();
      if (locations == null) {
         for(int i = 0; i < numAttributes; ++i) {
            // With null locations the attributes are disabled by alias, leaving the lookup to the
            // shader.
            shader.disableVertexAttribute(this.attributes.get(i).alias);
         }
      } else {
         for(int i = 0; i < numAttributes; ++i) {
            int location = locations[i];
            if (location >= 0) {
               shader.disableVertexAttribute(location);
            }
         }
      }

      gl.glBindBuffer(34962, 0);
      this.bound = false;
   }

   @Override
   public void dispose() {
      // Deletes only the GL buffer; the CPU-side buffers are not released here.
      GL20 gl = Gdx.gl20;
      gl.glBindBuffer(34962, 0);
      gl.glDeleteBuffer(this.bufferHandle);
      this.bufferHandle = 0;
   }

   @Override
   public int getNumVertices() {
      return this.floatBuffer.limit() * 4 / this.attributes.vertexSize;
   }

   @Override
   public VertexAttributes getAttributes() {
      return this.attributes;
   }

   @Override
   public void invalidate() {
      // Reserves fresh full-capacity storage and marks the data dirty so the next bind re-uploads
      // the CPU copy.
      this.bufferHandle = this.createBufferObject();
      this.dirty = true;
   }

   @Override
   public void setVertices(float[] vertices, int offset, int count) {
      this.dirty = true;
      if (this.isDirect) {
         // count floats starting at vertices[offset] are copied, and the float view's limit
         // becomes count, so getNumVertices and the upload length follow it.
         BufferUtils.copy(vertices, this.byteBuffer, count, offset);
         this.floatBuffer.position(0);
         this.floatBuffer.limit(count);
      } else {
         this.floatBuffer.clear();
         this.floatBuffer.put(vertices, offset, count);
         this.floatBuffer.flip();
         this.byteBuffer.position(0);
         this.byteBuffer.limit(this.floatBuffer.limit() << 2);
      }

      this.flushIfBound();
   }
}
