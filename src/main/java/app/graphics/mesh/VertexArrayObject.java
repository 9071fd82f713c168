/*
 * Keeps vertex floats in natively allocated memory, viewed as floats, and mirrors them into a GL
 * buffer whose attribute layout is recorded in a vertex array object. Writers mark the data dirty
 * through setVertices or getBuffer. bind then makes the vertex array current, re-specifies
 * attribute pointers only when the shader locations differ from the cached ones, and uploads dirty
 * data. While bound, setVertices uploads at once instead of waiting. dispose frees the GL buffer,
 * the native memory and the vertex array, so the object is unusable afterwards.
 */
package app.graphics.mesh;

import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class VertexArrayObject implements VertexData {
   final VertexAttributes attributes;
   final FloatBuffer floatBuffer;
   final ByteBuffer byteBuffer;
   final boolean ownsBuffer;
   int bufferHandle;
   final boolean isStatic;
   final int usage;
   boolean dirty = false;
   int vaoHandle = -1;
   boolean isBound = false;
   /**
    * One-int scratch buffer shared by every instance for generating and deleting vertex array
    * handles; each use clears it first.
    */
   static final IntBuffer tmpHandle = BufferUtils.newIntBuffer(1);
   /**
    * Holds the locations from the last attribute setup, one per attribute in order and including
    * negative ones, so index i lines up with attributes.get(i); it is empty until the first bind.
    */
   IntArray cachedLocations = new IntArray();

   public VertexArrayObject(boolean isStatic, int numVertices, VertexAttributes attributes) {
      this.isStatic = isStatic;
      this.attributes = attributes;
      this.byteBuffer = BufferUtils.newUnsafeByteBuffer(this.attributes.vertexSize * numVertices);
      this.floatBuffer = this.byteBuffer.asFloatBuffer();
      this.ownsBuffer = true;
      // Flipping the fresh buffers sets their limit to 0, so getNumVertices reports 0 until
      // setVertices sets a count.
      this.floatBuffer.flip();
      this.byteBuffer.flip();
      this.bufferHandle = Gdx.gl20.glGenBuffer();
      this.usage = isStatic ? 35044 : 35048;
      this.createVAO();
   }

   private void flushIfBound() {
      if (this.isBound) {
         Gdx.gl20.glBindBuffer(34962, this.bufferHandle);
         Gdx.gl20.glBufferData(34962, this.byteBuffer.limit(), this.byteBuffer, this.usage);
         this.dirty = false;
      }

   }

   private void createVAO() {
      this.tmpHandle.clear();
      Gdx.gl30.glGenVertexArrays(1, this.tmpHandle);
      this.vaoHandle = this.tmpHandle.get();
   }

   private void deleteVAO() {
      if (this.vaoHandle != -1) {
         this.tmpHandle.clear();
         this.tmpHandle.put(this.vaoHandle);
         this.tmpHandle.flip();
         Gdx.gl30.glDeleteVertexArrays(1, this.tmpHandle);
         this.vaoHandle = -1;
      }

   }

   /**
    * Turns off the locations cached by the previous setup and skips negatives; with an empty
    * cache, as on the first bind, it does nothing.
    */
   private void disableAttribs(ShaderProgram shader) {
      if (this.cachedLocations.size != 0) {
         int numAttributes = this.attributes.size();

         for(int i = 0; i < numAttributes; ++i) {
            int location = this.cachedLocations.get(i);
            if (location >= 0) {
               shader.disableVertexAttribute(location);
            }
         }

      }
   }

   /**
    * Compares the requested locations with the cache and redoes attribute setup only on a
    * mismatch, since the bound vertex array keeps the earlier pointers. Example: with attributes
    * cached at [0, 1], a shader placing the second one at 2 fails the check at i = 1, so 0 and 1
    * are disabled and [0, 2] is cached and enabled.
    */
   private void bindAttribs(ShaderProgram shader, int[] locations) {
      boolean sameLocs = this.cachedLocations.size != 0;
      int numAttributes = this.attributes.size();
      if (sameLocs) {
         if (locations == null) {
            for(int i = 0; sameLocs && i < numAttributes; ++i) {
               VertexAttribute attribute = this.attributes.get(i);
               int loc = shader.getAttributeLocation(attribute.alias);
               sameLocs = loc == this.cachedLocations.get(i);
            }
         } else {
            sameLocs = locations.length == this.cachedLocations.size;

            for(int i = 0; sameLocs && i < numAttributes; ++i) {
               sameLocs = locations[i] == this.cachedLocations.get(i);
            }
         }
      }

      if (!sameLocs) {
         GL20 gl = Gdx.gl;
         gl.glBindBuffer(34962, this.bufferHandle);
         this.disableAttribs(shader);
         this.cachedLocations.clear();

         for(int i = 0; i < numAttributes; ++i) {
            VertexAttribute attribute = this.attributes.get(i);
            int location = locations == null ? shader.getAttributeLocation(attribute.alias) : locations[i];
            this.cachedLocations.add(location);
            if (location >= 0) {
               shader.enableVertexAttribute(location);
               shader.setVertexAttribute(location, attribute.numComponents, attribute.type, attribute.normalized, this.attributes.vertexSize, attribute.offset);
            }
         }
      }

   }

   private void uploadIfDirty(GL20 gl) {
      if (this.dirty) {
         gl.glBindBuffer(34962, this.bufferHandle);
         this.byteBuffer.limit(this.floatBuffer.limit() * 4);
         gl.glBufferData(34962, this.byteBuffer.limit(), this.byteBuffer, this.usage);
         this.dirty = false;
      }

   }

   @Override
   public void bind(ShaderProgram shader, int[] locations) {
      GL30 gl = Gdx.gl30;
      gl.glBindVertexArray(this.vaoHandle);
      this.bindAttribs(shader, locations);
      this.uploadIfDirty(gl);
      this.isBound = true;
   }

   @Override
   public FloatBuffer getBuffer() {
      // Hands out the live float view and marks the data dirty, so the caller's writes are
      // uploaded on the next bind; the caller must leave the limit at the number of floats to
      // upload.
      this.dirty = true;
      return this.floatBuffer;
   }

   @Override
   public void unbind(ShaderProgram shader, int[] locations) {
      GL30 gl = Gdx.gl30;
      // Attribute state stays enabled inside the vertex array; only the binding and isBound are
      // cleared, so later setVertices calls wait for the next bind to upload.
      gl.glBindVertexArray(0);
      this.isBound = false;
   }

   @Override
   public void dispose() {
      GL30 gl = Gdx.gl30;
      gl.glBindBuffer(34962, 0);
      gl.glDeleteBuffer(this.bufferHandle);
      this.bufferHandle = 0;
      if (this.ownsBuffer) {
         BufferUtils.disposeUnsafeByteBuffer(this.byteBuffer);
      }

      this.deleteVAO();
   }

   @Override
   public int getNumVertices() {
      // Example: 20 floats with a 20-byte vertex (5 floats) give 20 * 4 / 20 = 4 vertices.
      return this.floatBuffer.limit() * 4 / this.attributes.vertexSize;
   }

   @Override
   public VertexAttributes getAttributes() {
      return this.attributes;
   }

   @Override
   public void invalidate() {
      GL30 gl = Gdx.gl30;
      this.bufferHandle = gl.glGenBuffer();
      this.createVAO();
      this.dirty = true;
   }

   @Override
   public void setVertices(float[] vertices, int offset, int count) {
      this.dirty = true;
      // count is a number of floats, not vertices; the float view's limit becomes count, and
      // getNumVertices divides that by the vertex size.
      BufferUtils.copy(vertices, this.byteBuffer, count, offset);
      this.floatBuffer.position(0);
      this.floatBuffer.limit(count);
      this.flushIfBound();
   }
}
