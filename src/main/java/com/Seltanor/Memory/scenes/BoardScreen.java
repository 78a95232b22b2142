package com.Seltanor.Memory.scenes;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.Seltanor.Memory.CardState;
import com.Seltanor.Memory.GameState;
import com.Seltanor.Memory.MainActivity;
import com.Seltanor.Memory.MemoryApplication;
import com.Seltanor.Memory.MemoryPanel;
import com.Seltanor.Memory.PairListener;
import com.Seltanor.Memory.R;
import com.Seltanor.Memory.ScoreDatabase;
import com.SelbeVex.Generic.DeltaTimer;
import com.SelbeVex.graphics.BitmapSprite;
import com.SelbeVex.graphics.ButtonEffect;
import com.SelbeVex.graphics.ButtonListener;
import com.SelbeVex.graphics.ButtonSprite;
import com.SelbeVex.graphics.GameView;
import com.SelbeVex.graphics.Node;
import com.SelbeVex.graphics.Screen;
import com.SelbeVex.graphics.TextSprite;
import com.SelbeVex.timer.CountdownListener;
import com.SelbeVex.timer.CountdownTimer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Scene representing the game board.
 */
public final class BoardScreen extends Screen implements View.OnKeyListener,
		ButtonListener, CountdownListener, PairListener
{
	
	/** The game view that holds the scenes. */
	GameView sceneManager;
	
	/** Physical size of the cards. */
	private int cardSize;
	
	/** Timer used to trigger changes. */
	private DeltaTimer delayTimer; 
	
	/** Image shown on covered cards. */
	BitmapSprite coveredImage;
	
	/** Game timer, counts back from time limit given. */
	CountdownTimer gameTimer;
	
	/** Preview timer, counts back from the level's memorize time. */
	CountdownTimer memorizeTimer;
	
	/** Finish screen, passed on game end. */
	private EndScreen finishScreen;
	
	/** Image shown on cards turned back face down. */
	private BitmapSprite plainImage;
	
	private TextSprite scoreText;
	
	/** Screen cards to process in current state. */
	private List cards; 
	
	private TextSprite statusText;
	
	private float time;
	
	/** Board, including logic of the memory game. */
	MemoryPanel board;
	
	/** Database with scores, */
	private ScoreDatabase scoreDb;
	
	private BitmapFactory.Options decodeOptions;
	
	public BoardScreen(final GameView sceneManager, final String name) 
	{
		super(sceneManager, name);
		setKeyListener(this);
		this.sceneManager=sceneManager;
		delayTimer=new DeltaTimer(); 
		
		// Decoding starts at half resolution. startLevel sets the sample size for each level
		// before any face is loaded.
		decodeOptions=new BitmapFactory.Options();
		decodeOptions.inSampleSize=2;
	}

	/** Load card images on a different thread. */
	private void loadCardImages(final boolean covered)
	{
		// The loader walks the scene's nodes on a new thread. When showing faces, it schedules the
		// memorize timer once done.
		new Thread(new CardImageLoader(this,covered)).start();
	}
	
	/** Reads a card bitmap from the assets. */
	final Bitmap loadCardBitmap(final int value)
	{
		// Card value 0 maps to asset w1.png, and value n to w(n+1).png. Returns null if the asset
		// cannot be opened, and the stream is closed either way.
		Bitmap image=null;
    InputStream inputStream=null;
  	AssetManager assetManager=sceneManager.getResources().getAssets();
  	try
		{
			inputStream=assetManager.open("w"+(value+1)+".png");
			image=BitmapFactory.decodeStream(inputStream,null,decodeOptions);
			
		} catch (IOException e) 
    {
			e.printStackTrace();
		}
  	if(inputStream!=null) try
		{
			inputStream.close();
		} 
  	catch (IOException e) 
  	{
			e.printStackTrace();
		} 
		return image;
	}
	
	/** Gets the game board. */
	public final MemoryPanel getBoard()
	{
		return board;
	}
	
	/** Notifies the platform of a matched pair. */
	@Override
	public final void onPairMatched()
	{
		// Play the match sound.
		MemoryApplication.sounds.play(0);
		// update() fades out the selected pair on the following frames.
		MemoryPanel.gameState=GameState.MATCHING; 
	}

	/** Notifies the game logic of a unmatched pair. */
	@Override
	public final void onPairMissed()
	{
		// update() waits 0.3 s in MISMATCH before turning the pair back.
		MemoryPanel.gameState=GameState.MISMATCH;
	}

	@Override
	public final void init()
	{
		super.init();
		coveredImage=new BitmapSprite(resources,R.drawable.tapado,null,null);
		plainImage=new BitmapSprite(resources,R.drawable.plano,null,null);
		scoreText=new TextSprite(MemoryApplication.typeface,viewWidth/16,null);
		scoreText.setColor(Color.GREEN);
		scoreText.setShadow(8, 8, 8, Color.BLACK);
		statusText=new TextSprite(MemoryApplication.typeface,viewWidth/16,null);
		statusText.setColor(Color.YELLOW);
		statusText.setShadow(8, 8, 8, Color.BLACK);
		
		addChild(scoreText);
		addChild(statusText);

		cards=new ArrayList();
	}
	
	@SuppressWarnings("static-access")
	@Override
	public final void update(final float timeDelta)
	{
		super.update(timeDelta);
		time+=timeDelta; 
		// MemoryPanel.gameState is static, so this state is shared by every board. Each case advances
		// its animation by one step per frame.
		switch (MemoryPanel.gameState)
		{
			// Board is turning to reveal the face of a card.
			case OPENING:
			{
				// Each turn step moves x by the turn factor and shrinks the width by twice that,
				// so the card stays centred. With cardSize 100 and factor 10, the width goes 80,
				// 60, ... 0 in five frames. The factor then flips to -10 and the face image is
				// set. The width grows back to 120, is clamped to 100, and x moves back by 10 to
				// where it started.
				for(int i=0; i<cards.size(); i++)
				{
					ButtonSprite sprite=(ButtonSprite)cards.get(i);
					final int turnFactor=board.getTurnFactor(sprite.getLayer());
					if(board.getCardState(sprite.getLayer()).equals(CardState.CERRADA))
					{
						sprite.setX(sprite.getRelativeX()+turnFactor);
						sprite.setWidth(sprite.getWidth()-(turnFactor<<1));
						if(sprite.getWidth()<=0)
						{
							// Negating the factor reverses the turn, so the card widens again, now
							// showing its face.
							board.setTurnFactor(sprite.getLayer(), -turnFactor);
							sprite.setBitmap(this.loadCardBitmap(board.getPairId(sprite.getLayer())));
							MemoryApplication.sounds.play(1);
						}
						//  Completely turned, set state to open.
						else if(sprite.getWidth()>cardSize)
						{
							// Restoring a positive factor makes the next turn of this card start
							// by narrowing.
							board.setTurnFactor(sprite.getLayer(), Math.abs(turnFactor));
							sprite.setWidth(cardSize);
							final float nx=sprite.getRelativeX();
							sprite.setX(nx+Math.abs(turnFactor));
							board.flipCard(sprite.getLayer());
							statusText.setText(MemoryApplication.tapsLabel+": "+board.getAttempts());
						}
					}
				}
				break;
			}
			// Board is turning to hide the face of a card.
			case CLOSING:
			{
				for(int i=0; i<cards.size(); i++)
				{
					ButtonSprite sprite=(ButtonSprite)cards.get(i);
					final int turnFactor=board.getTurnFactor(sprite.getLayer());
					if(board.getCardState(sprite.getLayer()).equals(CardState.ABIERTA))
					{
						sprite.setX(sprite.getRelativeX()+turnFactor);
						sprite.setWidth(sprite.getWidth()-(turnFactor<<1));
						
						/* Card is paper-thin: swap to the plain image. */
						if(sprite.getWidth()<=0)
						{
							board.setTurnFactor(sprite.getLayer(), -turnFactor);
							sprite.setBitmap(plainImage.getBitmap());
						}
						//  Completely turned, set state to closed and flip.
						else if(sprite.getWidth()>cardSize)
						{
							board.setTurnFactor(sprite.getLayer(), Math.abs(turnFactor));
							sprite.setWidth(cardSize);
							float nx=sprite.getRelativeX();
							sprite.setX(nx+Math.abs(turnFactor));
							board.closeCard(sprite.getLayer());
							// If no cards are left open, clear array.
							if(board.getOpenCount()==0) cards.clear();
						}
					}
				}
				break;
			}
			/* Pair matched: fade the cards out. */
			case MATCHING:
			{
				// Each frame lowers alpha by 40. From 255, a card drops below 0x50 after five
				// frames: 215, 175, 135, 95, 55.
				for(int i=0; i<cards.size(); i++)
				{
					final ButtonSprite sprite=(ButtonSprite)cards.get(i);
					sprite.setAlpha(sprite.getAlpha()-40);
					// Once faded enough, mark it and move on.
					if(sprite.getAlpha()<0x50)
					{
						sprite.setSelected(true);
						
						// Finishing the last pair goes straight to the end screen, with the game
						// timer paused.
						if(board.isFinished())
						{
							MemoryPanel.gameState=GameState.ENDING;
							gameTimer.pause();
							finishScreen.setState(3);
						}
						else cards.remove(0);
					}
					// Only an empty selection returns to IDLE, and onButtonEvent rejects taps
					// while MATCHING lasts.
					if(cards.isEmpty()) MemoryPanel.gameState=GameState.IDLE;
				}
				break;
			}
			// Cards didn't match, let the user remember and close them.
			case MISMATCH:
			{
				// The delay is measured on the accumulated scene time. The pair is turned back
				// only after more than 0.3 s.
				delayTimer.start(time);
				if(delayTimer.delta(time)>0.3f)
				{
					delayTimer.reset(); 
					MemoryPanel.gameState=GameState.CLOSING;
				}
				break;
			}
			// End screen showing.
			case ENDING:
			{
				// The end screen slides in by a fifth of the width per frame, about five frames
				// from the right edge.
				finishScreen.setX(finishScreen.getRelativeX()-viewWidth/5);
				if(finishScreen.getRelativeX()<0)
				{
					// Notify the activity after a short delay.
					sceneManager.getScene().getActivity().runOnUiThread(
						  new DelayedEffect(this));
					finishScreen.setX(0);
					if(!cards.isEmpty()) cards.remove(0);
					// The time limit minus the remaining seconds, the seconds taken, is shown as the
					// time-left text.
					final int timeLimit=board.getTimeLimit(),
						  seconds=gameTimer.getRemaining(),
						  secondsTaken=timeLimit-seconds;
					String result,
						   taps=board.getAttempts()+" "+MemoryApplication.tapsLabel,
						   timeLeft=secondsTaken+" "+MemoryApplication.timeLeftShort; 
					// If time hasn't expired.
					boolean showResults=false;
					// onFinish locks the board when the game timer runs out, so an unlocked board
					// here means a win.
					if(!board.isLocked())
					{
						result=MemoryApplication.winMessage;
						showResults=true;
						// Get the score database.
						scoreDb=MemoryApplication.getScoreDatabase();
						ScoreDatabase database=scoreDb;
						int level=board.getLevel(),
							  points=board.getAttempts();
						// If points are valid (>0), commit to DB.
						String[] whereArgs={};
						// Only positive attempt counts are stored. The row holds null, the level,
						// remaining seconds, the time limit, attempts and 0.
						if(points<=0)	Log.i("ArkanoidPuntuaciones",
							  "Intento de inserción con puntos<=0");
						else
						{
							database.getWritableDatabase().execSQL(
								  "INSERT INTO puntuaciones VALUES "+
								  "(null,"+level+","+seconds+","+
								  timeLimit+","+points+
								  ",0)",whereArgs);
						}
					}
					else
					{
						// On a loss the results are hidden, and both result lines are replaced by
						// fixed messages.
						result=MemoryApplication.loseMessage;
						timeLeft=MemoryApplication.finishMessage1;
						taps=MemoryApplication.finishMessage2;
					}
					finishScreen.setResults(showResults,result,
						  timeLeft,taps);
					setState(3);
					finishScreen.setState(0);
					// Returning to IDLE makes this end block run only once.
					MemoryPanel.gameState=GameState.IDLE;
				}
				break;
			}
			default:
				break;
		}
	}

	/** Called when a timer counts down. */
	@Override
	public final void onTick(final int timerId)
	{
		// Ids 1 and 2 are the game and memorize timers created in BoardSetup.
		switch(timerId)
		{
			case 1:
			{
				scoreText.setText(
					  MemoryApplication.timeLeftLabel+": "+
					  gameTimer.getRemaining());
				break;
			}
			case 2:
			{
				scoreText.setText(
					  MemoryApplication.memorizeTimeLabel+": "+
					  memorizeTimer.getRemaining());
				break;
			}
		}
	}
	
	/** Called on the game board responded to touch.
	 * @return True. */
	@Override
	public final boolean onButtonEvent(
		  final ButtonSprite sprite, final MotionEvent event)
	{
		switch(event.getAction())
		{
			case MotionEvent.ACTION_UP:
			{
				// A card is only taken on release, while it is closed, fewer than two are
				// selected, it is not already selected, and no match or ending is in progress.
				final int index=sprite.getLayer();
				// If legal card, and not present in array...
				if(board.getCardState(index).equals(CardState.CERRADA) &&
					  cards.size()<2 && !cards.contains(sprite) &&
					  MemoryPanel.gameState!=GameState.ENDING &&
					  MemoryPanel.gameState!=GameState.MATCHING)
				{
					// ...add and begin turning.
					cards.add(sprite);
					MemoryPanel.gameState=GameState.OPENING;
					setState(1);
				}
				break;
			}
		}
		// The touch is always consumed.
		return true;
	}

	/** Called when a timer finishes. */
	@Override
	public final void onFinish(final int timerId)
	{
		switch(timerId)
		{
			case 1:
			{
				// Game end.
				board.setLocked(true);
				// Locking marks the round as lost, so the ENDING step shows the loss messages.
				MemoryPanel.gameState=GameState.ENDING;
				setState(1);
				gameTimer.reset();
				finishScreen.setState(3);
				break;
			}
			case 2:
			{
				// Memorize time over.
				loadCardImages(true);
				// The faces are covered again on a loader thread, then the game countdown starts.
				memorizeTimer.reset();
				gameTimer.schedule();
				scoreText.setText(
					  MemoryApplication.timeLeftLabel+": "+
					  gameTimer.getRemaining());
				scoreText.setColor(Color.GREEN);
				setState(1);
				break;
			}
		}
	}
	
	/**
	 * Starts a new game using the selected level.
	 * @param	level	Integer containing the selected level.
	 */
	public final void startLevel(final int level)
	{
		/* 
		 * Get "Retentiva" preference.
		 */
		final boolean retentive=MemoryApplication.preferences.
			  getBoolean("prefs_retentiva",false);
		int x,y,layer,size,rows,columns,originX,originY,overlapX,
			cardCount;
		float aspectX;
		// Level n uses index n-1 of each table, so level must be 1 to 10. Each board size packs
		// two digits: 45 gives 4 and 5.
		final int[] boardSize={23,24,34,44,45, 46,65,66,67,68},
			  timeLimit={30,30,60,120,120,120,180,180,240,240},
			  memorizeTime={3,4,5,6,7,8,10,10,15,15};
		
		// Layout coordinates.
		x=boardSize[level-1]/10;
		y=boardSize[level-1]%10;
		
		// Rows i columns.
		columns=Math.min(x,y);
		// Columns take the smaller digit and rows the larger, so a board never has more columns
		// than rows.
		rows=Math.max(x,y);
		
		// Compute aspect ratio.
		aspectX=(rows*1.3f);
		// Card size fits the rows into height/1.3 per row. Example: height 1280 with 4 rows gives
		// size 246. With 3 columns on a 720-wide screen the overlap is 18, so size drops to 240,
		// originX is 0 and originY is 160.
		size=(int)(viewHeight/aspectX);
		overlapX=(size*columns)-viewWidth;
		
		/* 
		 * If overlapX is less than 0, that's the number of pixels available.
		 * If positive, it's the numbers of pixels by which the board is too
		 * wide so we have to reduce the board size by that many.
		 */
		for(int k=getChildCount()-1; k>=0; k--)
		{
			// Walking backwards keeps indices valid while the previous level's cards are removed.
			final Node node=getChild(k);
			if(node instanceof ButtonSprite) removeChild(node); 
		}
		if(overlapX>0) size-=overlapX/columns;
		originX=(viewWidth/2)-((size*columns)/2);
		originY=(viewHeight/2)-((size*rows)/2);
		cardSize=size;
		
		/* 
		 * On levels above 7, decode card images at half resolution.
		 */
		if(level>7) decodeOptions.inSampleSize=2;
		else decodeOptions.inSampleSize=1; 
				
		// Fill and place images.
		board=new MemoryPanel(rows,columns,level,
			  timeLimit[level-1],viewWidth);
	  	board.setListener(this);
	  	layer=x=y=0;
	  	// There is one sprite per cell. Layers run row by row, so layer = row*columns + column,
	  	// and that layer is the card index passed to the board.
	  	cardCount=columns*rows;
	  	
	  	// Delete timers if they were previously created.
	  	if(gameTimer!=null) gameTimer.destroy();
		if(memorizeTimer!=null) memorizeTimer.destroy();
		
		// Set up timers.
		new BoardSetup(this,timeLimit,level,
			  retentive,memorizeTime).run();

	  	/* Start positioning images. This is trivial, but some math is involved
	  	 * to place the images so that every row and column cointain the same
	  	 * number of elements.
	  	 */
	  	while(layer<cardCount)
	  	{
	  		final ButtonSprite sprite=
	  			new ButtonSprite(ButtonEffect.Noeffect);
	  		sprite.setLayer(layer);
	  		sprite.setBitmap(coveredImage.getBitmap());
	  		sprite.setListener(this);
	  		sprite.setHeight(size); 
	  		sprite.setWidth(size); 
	  		sprite.setPosition(originX+x*size, originY+y*size);
	  		x++;
	  		layer++;
	  		if(x>columns-1)
	  		{
	  			x=0;
	  			y++;
	  		}
	  		addChild(sprite);
	  	}
	  	
	  	// Depending on retentive mode, change text.
	  	if(retentive)
	  	{
	  		scoreText.setText(
	  			  MemoryApplication.memorizeTimeLabel+": "+
	  			  memorizeTimer.getRemaining());
	  		scoreText.setColor(Color.RED);
	  	}
	  	else
	  	{
	  		scoreText.setColor(Color.GREEN);
	  		scoreText.setText(
	  			  MemoryApplication.timeLeftLabel+": "+
	  			  gameTimer.getRemaining());
	  	}
		scoreText.setPosition(
			  viewWidth-(scoreText.getWidth()*1.2f),10);
		
		statusText.setText(MemoryApplication.tapsLabel+": "+board.getAttempts());
		statusText.setPosition(22,10);
	  	// Clears any selection left from a previous level before play starts.
	  	cards.clear();
	  	MemoryPanel.gameState=GameState.IDLE;
		finishScreen=(EndScreen)sceneManager.findSprite("finish");
		
		// The finish screen waits just off the right edge until ENDING slides it in.
		finishScreen.setX(viewWidth);
		finishScreen.setResults(true,
			  MemoryApplication.winMessage,"","");
		setBackground(MemoryApplication.getGameBackground());
		sceneManager.requestRebuild();
		((MainActivity)sceneManager.getScene().getActivity()).
			  setAdGravity(Gravity.BOTTOM);
		
		// If retentive mode, start by showing images. Else, play game.
		if(retentive)
		{
			// Retentive mode shows every face first. The loader schedules the memorize countdown
			// once they are set.
			setState(2);
			loadCardImages(false);
		}
		else setState(1);
	}
	
	/**
	 * Registers key presses for this scene (mainly Back).
	 */
	@Override
	public final boolean onKey(final View sender, final int key,
		  final KeyEvent event)
	{
		// Only react on key release.
		if(event.getAction()==KeyEvent.ACTION_UP)
		{	
			switch(key)
			{
				case KeyEvent.KEYCODE_BACK:
				{
					sceneManager.getScene().getActivity().runOnUiThread(
						  new ExitDialogTask(this));
					break;
				}
			}
		}
		// Returning true causes the event to not be propagated.
		return true;
	}
}
