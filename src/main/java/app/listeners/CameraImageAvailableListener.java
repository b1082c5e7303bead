/*
 * Copies the first plane of the newest camera image into a byte array and passes it, with the
 * image's width and height, to the camera-input fragment's processFrame. Exceptions thrown there
 * are printed and swallowed.
 */
package app.listeners;

import android.media.Image;
import android.media.ImageReader;

import com.calranex.morsecode.fragments.FragmentCameraInput;

import java.nio.ByteBuffer;

public final class CameraImageAvailableListener implements ImageReader.OnImageAvailableListener
{
	public final FragmentCameraInput fragment;

	public CameraImageAvailableListener(FragmentCameraInput fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onImageAvailable(ImageReader reader)
	{
		Image image = reader.acquireLatestImage();

		if(image != null)
		{
			Image.Plane[] planes = image.getPlanes();

			if(planes != null && planes.length > 0)
			{
				ByteBuffer byteBuffer = planes[0].getBuffer();
				byte[] data = new byte[byteBuffer.remaining()];
				byteBuffer.get(data);

				try
				{
					fragment.processFrame(image.getWidth(), image.getHeight(), data);
				}

				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			// Closing returns the image to the reader; it also runs when there are no planes or
			// when processFrame threw.
			image.close();
		}
	}
}
