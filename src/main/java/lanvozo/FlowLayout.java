/*
 * Computes pixel rectangles for one optional anchor box and a number of item boxes inside a given
 * area. layout clamps the area and picks one of five strategies by mode. Each strategy places
 * boxes as if measured from the top-left corner, and alignToCorner then mirrors them toward the
 * requested screen corner. Most strategies share one grid engine: computeGrid picks the column and
 * row counts, and layoutCells turns them into cells, spreading leftover pixels and spacing. Sizes
 * come in absolute and ratio pairs where the last setter called wins. computeCell and computeCells
 * store 0.25 ratio defaults on first use, so they change the object's settings.
 */
package lanvozo;

import fm.lanvozo.MessageBase2;

import java.util.ArrayList;

/** 
 Defines the layout model.
*/
public class FlowLayout extends MessageBase2  
{
   /**
    * Chooses the strategy in layout; a value matching none of the five handled modes makes layout
    * throw.
    */
   private LayoutMode mode;
   public LayoutMode getMode()
   {
      return this.mode;
   }
   public void setMode(LayoutMode value)
   {
      this.mode = value;
   }

   /**
    * Sets the grid's fill direction (row by row or column by column) and the axis along which
    * measureChildren stacks boxes.
    */
   private Orientation orientation;
   public Orientation getOrientation()
   {
      return this.orientation;
   }
   public void setOrientation(Orientation value)
   {
      this.orientation = value;
   }

   /**
    * Selects where the anchor sits and how cells shift; strategies compare it case by case, and a
    * value matching no case leaves boxes unshifted and, in the inline modes, selects no anchor.
    */
   private Alignment alignment;
   public Alignment getAlignment()
   {
      return this.alignment;
   }
   public void setAlignment(Alignment value)
   {
      this.alignment = value;
   }

   /**
    * Each ratio field pairs with an absolute int field of the same name. Setting one zeroes the
    * other, so at most one of them is non-zero after any setter call, and readers test the
    * absolute value first.
    */
   private double widthRatio = 0;
   public double getWidthRatio()
   {
      return this.widthRatio;
   }
   public void setWidthRatio(double value)
   {
      // Ratios are clamped into [0, 1]: -0.3 is stored as 0 and 1.7 as 1.
      if (value < 0) {
         value = 0;
      }
      this.widthRatio = (value > 1) ? 1 : value;
      // Dropping the absolute width lets computeCells fall back to this ratio.
      this.width = 0;
   }

   private double heightRatio = 0;
   public double getHeightRatio()
   {
      return this.heightRatio;
   }
   public void setHeightRatio(double value)
   {
      if (value < 0) {
         value = 0;
      }
      this.heightRatio = (value > 1) ? 1 : value;
      this.height = 0;
   }

   private double marginLeftRatio = 0;
   public double getMarginLeftRatio()
   {
      return this.marginLeftRatio;
   }
   public void setMarginLeftRatio(double value)
   {
      if (value < 0) {
         value = 0;
      }
      this.marginLeftRatio = (value > 1) ? 1 : value;
      this.marginLeft = 0;
   }

   private double marginTopRatio = 0;
   public double getMarginTopRatio()
   {
      return this.marginTopRatio;
   }
   public void setMarginTopRatio(double value)
   {
      if (value < 0) {
         value = 0;
      }
      this.marginTopRatio = (value > 1) ? 1 : value;
      this.marginTop = 0;
   }

   /**
    * Absolute width in pixels for the floating cells in computeCells; the setter does not clamp,
    * and only values above zero take precedence over the ratio.
    */
   private int width = 0;
   public int getWidth()
   {
      return this.width;
   }
   public void setWidth(int value)
   {
      this.width = value;
      // Clearing the ratio keeps the absolute and ratio forms of the width from both being set.
      this.widthRatio = 0;
   }

   private int height = 0;
   public int getHeight()
   {
      return this.height;
   }
   public void setHeight(int value)
   {
      this.height = value;
      this.heightRatio = 0;
   }

   private int marginLeft = 0;
   public int getMarginLeft()
   {
      return this.marginLeft;
   }
   public void setMarginLeft(int value)
   {
      this.marginLeft = value;
      this.marginLeftRatio = 0;
   }

   private int marginTop = 0;
   public int getMarginTop()
   {
      return this.marginTop;
   }
   public void setMarginTop(int value)
   {
      this.marginTop = value;
      this.marginTopRatio = 0;
   }

   /**
    * This ratio and its absolute pair size the anchor cell in computeCell, which the Block
    * strategy uses.
    */
   private double cellWidthRatio = 0;
   public double getCellWidthRatio()
   {
      return this.cellWidthRatio;
   }
   public void setCellWidthRatio(double value)
   {
      if (value < 0) {
         value = 0;
      }
      this.cellWidthRatio = (value > 1) ? 1 : value;
      this.cellWidth = 0;
   }

   private double cellHeightRatio = 0;
   public double getCellHeightRatio()
   {
      return this.cellHeightRatio;
   }
   public void setCellHeightRatio(double value)
   {
      if (value < 0) {
         value = 0;
      }
      this.cellHeightRatio = (value > 1) ? 1 : value;
      this.cellHeight = 0;
   }

   /**
    * These padding values are handed back from computeCell to layoutBlock, where they widen the
    * gap on each side of the anchor.
    */
   private double paddingLeftRatio = 0;
   public double getPaddingLeftRatio()
   {
      return this.paddingLeftRatio;
   }
   public void setPaddingLeftRatio(double value)
   {
      if (value < 0) {
         value = 0;
      }
      this.paddingLeftRatio = (value > 1) ? 1 : value;
      this.paddingLeft = 0;
   }

   private double paddingTopRatio = 0;
   public double getPaddingTopRatio()
   {
      return this.paddingTopRatio;
   }
   public void setPaddingTopRatio(double value)
   {
      if (value < 0) {
         value = 0;
      }
      this.paddingTopRatio = (value > 1) ? 1 : value;
      this.paddingTop = 0;
   }

   private int cellWidth = 0;
   public int getCellWidth()
   {
      return this.cellWidth;
   }
   public void setCellWidth(int value)
   {
      this.cellWidth = value;
      this.cellWidthRatio = 0;
   }

   private int cellHeight = 0;
   public int getCellHeight()
   {
      return this.cellHeight;
   }
   public void setCellHeight(int value)
   {
      this.cellHeight = value;
      this.cellHeightRatio = 0;
   }

   private int paddingLeft = 0;
   public int getPaddingLeft()
   {
      return this.paddingLeft;
   }
   public void setPaddingLeft(int value)
   {
      this.paddingLeft = value;
      this.paddingLeftRatio = 0;
   }

   private int paddingTop = 0;
   public int getPaddingTop()
   {
      return this.paddingTop;
   }
   public void setPaddingTop(int value)
   {
      this.paddingTop = value;
      this.paddingTopRatio = 0;
   }

   /**
    * Gap in pixels between neighboring grid cells; layoutCells grows the grid by it and createCell
    * takes it back from each cell.
    */
   private int spacing;
   public int getSpacing()
   {
      return this.spacing;
   }
   public void setSpacing(int value)
   {
      this.spacing = value;
   }

   /**
    * Copies every setting onto another layout. Everything on the target is zeroed first, and then
    * only values above zero are copied, so a negative absolute size or spacing arrives as 0. Each
    * pair is copied absolute value first and ratio second. Because the setters keep a pair
    * exclusive, at most one of the two is positive, and copying never wipes a value that was just
    * set.
    */
   public void copyTo(FlowLayout layout)
   {
      layout.setMode(this.getMode());
      layout.setOrientation(this.getOrientation());
      layout.setAlignment(this.getAlignment());
      layout.setWidth(0);
      layout.setHeight(0);
      layout.setMarginLeft(0);
      layout.setMarginTop(0);
      layout.setWidthRatio(0);
      layout.setHeightRatio(0);
      layout.setMarginLeftRatio(0);
      layout.setMarginTopRatio(0);
      layout.setCellWidth(0);
      layout.setCellHeight(0);
      layout.setPaddingLeft(0);
      layout.setPaddingTop(0);
      layout.setCellWidthRatio(0);
      layout.setCellHeightRatio(0);
      layout.setPaddingLeftRatio(0);
      layout.setPaddingTopRatio(0);
      layout.setSpacing(0);

      // Each copy step is guarded by a value above zero, so a zero on the source leaves the
      // target's reset value in place.
      if (this.getWidth() > 0) {
         layout.setWidth(this.getWidth());
      }
      if (this.getHeight() > 0) {
         layout.setHeight(this.getHeight());
      }
      if (this.getMarginLeft() > 0) {
         layout.setMarginLeft(this.getMarginLeft());
      }
      if (this.getMarginTop() > 0) {
         layout.setMarginTop(this.getMarginTop());
      }
      if (this.getWidthRatio() > 0) {
         layout.setWidthRatio(this.getWidthRatio());
      }
      if (this.getHeightRatio() > 0) {
         layout.setHeightRatio(this.getHeightRatio());
      }
      if (this.getMarginLeftRatio() > 0) {
         layout.setMarginLeftRatio(this.getMarginLeftRatio());
      }
      if (this.getMarginTopRatio() > 0) {
         layout.setMarginTopRatio(this.getMarginTopRatio());
      }
      if (this.getCellWidth() > 0) {
         layout.setCellWidth(this.getCellWidth());
      }
      if (this.getCellHeight() > 0) {
         layout.setCellHeight(this.getCellHeight());
      }
      if (this.getPaddingLeft() > 0) {
         layout.setPaddingLeft(this.getPaddingLeft());
      }
      if (this.getPaddingTop() > 0) {
         layout.setPaddingTop(this.getPaddingTop());
      }
      if (this.getCellWidthRatio() > 0) {
         layout.setCellWidthRatio(this.getCellWidthRatio());
      }
      if (this.getCellHeightRatio() > 0) {
         layout.setCellHeightRatio(this.getCellHeightRatio());
      }
      if (this.getPaddingLeftRatio() > 0) {
         layout.setPaddingLeftRatio(this.getPaddingLeftRatio());
      }
      if (this.getPaddingTopRatio() > 0) {
         layout.setPaddingTopRatio(this.getPaddingTopRatio());
      }
      if (this.getSpacing() > 0) {
         layout.setSpacing(this.getSpacing());
      }
   }

   /** 
    Creates a new FlowLayout with the mode set to LayoutMode.FloatLocal 
    and the alignment set to 'Alignment.BottomRight'.
   */
   public FlowLayout()
   {
      // The default orientation is set here too, since later strategies compare it and would match
      // neither orientation branch if it were left unset.
      this.setMode(LayoutMode.FloatLocal);
      this.setOrientation(Orientation.Horizontal);
      this.setAlignment(Alignment.BottomRight);
   }

   /**
    * Splits an area whose origin is (paddingLeft, paddingTop) into count cells, ordered row by row
    * for Horizontal and column by column otherwise. The grid is computed on the area grown by one
    * spacing. Each running position starts half a spacing in, and createCell then removes the
    * spacing, so the outer cells touch the area edges. Example: width 100, height 50, spacing 10,
    * count 2 gives a 2x1 grid of 55x60 cells, and the cells come out as (0,0,45,50) and
    * (55,0,45,50). A count of 0 yields an empty array.
    */
   private LayoutInfo[] layoutCells(int width, int height, int count, int paddingLeft, int paddingTop)
   {
      ArrayList layouts = new ArrayList();
      // Adding spacing once to each dimension pays for the gaps: n cells need n-1 gaps, plus the
      // half spacing trimmed at each outer edge.
      GridSize grid = FlowLayout.computeGrid(width + this.getSpacing(), height + this.getSpacing(), count);
      int columns = grid.getColumns();
      int rows = grid.getRows();
      int cellWidth = grid.getCellWidth();
      int cellHeight = grid.getCellHeight();
      int halfSpacing = FlowLayout.halve(this.getSpacing());

      if (ObjectUtil.areEqual(this.getOrientation(), Orientation.Horizontal)) {
         // Pixels left over after rounding the cell height. The first that many rows each get one
         // more pixel. Example: height 100, 3 rows of 33 leaves 1, so the first row is 34 high. A
         // negative stock gives no row an extra pixel.
         int extraRowHeightStock = height - (rows * cellHeight) + this.getSpacing();

         int paddingTopCurrent = paddingTop + halfSpacing;
         int countLeft = 0;

         for (int r = 0; r < rows; r++) {
            int extraRowHeight = 0;
            if (r < extraRowHeightStock) {
               extraRowHeight = 1;
            }

            int columnsToRender = 0;
            if (r == rows - 1) {
               // The last row takes whatever is left, which can be fewer than the column count.
               columnsToRender = count - countLeft;
            }
            else {
               columnsToRender = columns;
            }

            int paddingLeftCurrent = paddingLeft + halfSpacing;

            // If multiple rows exist, the remaining cells of the last row
            // are laid out as a grid of their own.
            if ((r == rows - 1) && (rows > 1)) {
               int paddingLeftStock = paddingLeftCurrent - halfSpacing;
               int paddingTopStock = paddingTopCurrent - halfSpacing;
               int countRemaining = columnsToRender;

               int widthRemaining = paddingLeft + width;
               // The remaining height runs from the top of the current row to the bottom edge of
               // the area.
               int heightRemaining = paddingTop + height - paddingTopStock;

               ListUtil.addAll(layouts, this.layoutCells(widthRemaining, heightRemaining, countRemaining, paddingLeftStock, paddingTopStock));
            }
            else {
               // Leftover columns widths are spread one pixel each over the first columns of this
               // row, in the same way as the row heights above.
               int extraColumnWidthStock = width - (columnsToRender * cellWidth) + this.getSpacing();
               for (int c = 0; c < columnsToRender; c++) {
                  int extraColumnWidth = 0;
                  if (c < extraColumnWidthStock) {
                     extraColumnWidth = 1;
                  }
                  LayoutInfo layout = this.createCell(paddingLeftCurrent, paddingTopCurrent, cellWidth + extraColumnWidth, cellHeight + extraRowHeight);
                  layouts.add(layout);

                  paddingLeftCurrent += cellWidth + extraColumnWidth;
                  countLeft++;
               }
            }

            // Advances by the unshrunk cell height; the spacing is taken out per cell in
            // createCell, not here.
            paddingTopCurrent += cellHeight + extraRowHeight;
         }
      }
      else {
         // Column-first mirror of the horizontal branch: the roles of x and y, columns and rows,
         // width and height are swapped throughout.
         int extraColumnWidthStock = width - (columns * cellWidth) + this.getSpacing();

         int paddingLeftCurrent = paddingLeft + halfSpacing;
         int countLeft = 0;

         for (int c = 0; c < columns; c++) {
            int extraColumnWidth = 0;
            if (c < extraColumnWidthStock) {
               extraColumnWidth = 1;
            }

            int rowsToRender = 0;
            if (c == columns - 1) {
               rowsToRender = count - countLeft;
            }
            else {
               rowsToRender = rows;
            }

            int paddingTopCurrent = paddingTop + halfSpacing;

            // If multiple columns exist, the remaining cells of the last column
            // are laid out as a grid of their own.
            if ((c == columns - 1) && (columns > 1)) {
               int paddingLeftStock = paddingLeftCurrent - halfSpacing;
               int paddingTopStock = paddingTopCurrent - halfSpacing;
               int countRemaining = rowsToRender;

               // The remaining width runs from the left edge of the current column to the right
               // edge of the area.
               int widthRemaining = paddingLeft + width - paddingLeftStock;
               int heightRemaining = paddingTop + height;

               ListUtil.addAll(layouts, this.layoutCells(widthRemaining, heightRemaining, countRemaining, paddingLeftStock, paddingTopStock));
            }
            else {
               int extraRowHeightStock = height - (rowsToRender * cellHeight) + this.getSpacing();
               for (int r = 0; r < rowsToRender; r++) {
                  int extraRowHeight = 0;
                  if (r < extraRowHeightStock) {
                     extraRowHeight = 1;
                  }
                  LayoutInfo layout = this.createCell(paddingLeftCurrent, paddingTopCurrent, cellWidth + extraColumnWidth, cellHeight + extraRowHeight);
                  layouts.add(layout);

                  paddingTopCurrent += cellHeight + extraRowHeight;
                  countLeft++;
               }
            }

            paddingLeftCurrent += cellWidth + extraColumnWidth;
         }
      }

      return (LayoutInfo[])layouts.toArray(new LayoutInfo[0]);
   }

   /**
    * Builds one box that fills the full cross dimension superDim and scales the other dimension by
    * the preferred aspect ratio, placed at offset along the main axis. Example: Horizontal, size
    * 16x9, superDim 90 gives a box 160 wide and 90 high at x = offset. Integer division truncates,
    * and a zero divisor gives a zero-length box instead of dividing.
    */
   private static LayoutInfo measureBox(int offset, int superDim, PreferredSize size, Orientation orientation)
   {
      if (ObjectUtil.areEqual(orientation, Orientation.Horizontal)) {
         if (size.getHeight() == 0) {
            return new LayoutInfo(offset, 0, 0, superDim);
         }
         else {
            return new LayoutInfo(offset, 0, (size.getWidth() * superDim) / size.getHeight(), superDim);
         }
      }
      else {
         if (size.getWidth() == 0) {
            return new LayoutInfo(0, offset, superDim, 0);
         }
         else {
            return new LayoutInfo(0, offset, superDim, (size.getHeight() * superDim) / size.getWidth());
         }
      }
   }

   /**
    * Stacks preferred-size boxes end to end along the orientation axis, with the anchor first when
    * present, followed by the items in order. subX or subY is the running offset, advanced by each
    * box's length, and every box fills the full height (Horizontal) or width. A null anchor or
    * null item array is simply skipped.
    */
   private LayoutInfo[] measureChildren(int width, int height, int subX, int subY, PreferredSize anchorSize, PreferredSize[] itemSize)
   {
      ArrayList layouts = new ArrayList();

      if (ObjectUtil.areEqual(this.getOrientation(), Orientation.Horizontal)) {
         if (anchorSize != null) {
            LayoutInfo anchorBox = FlowLayout.measureBox(subX, height, anchorSize, this.getOrientation());
            subX += anchorBox.getWidth();
            layouts.add(anchorBox);
         }

         if (itemSize != null) {
            for (int i = 0; i < itemSize.length; i++) {
               LayoutInfo itemBox = FlowLayout.measureBox(subX, height, itemSize[i], this.getOrientation());
               subX += itemBox.getWidth();
               layouts.add(itemBox);
            }
         }
      }
      else {
         if (anchorSize != null) {
            LayoutInfo anchorBox = FlowLayout.measureBox(subY, width, anchorSize, this.getOrientation());
            subY += anchorBox.getHeight();
            layouts.add(anchorBox);
         }

         if (itemSize != null) {
            for (int i = 0; i < itemSize.length; i++) {
               LayoutInfo itemBox = FlowLayout.measureBox(subY, width, itemSize[i], this.getOrientation());
               subY += itemBox.getHeight();
               layouts.add(itemBox);
            }
         }
      }

      return (LayoutInfo[])layouts.toArray(new LayoutInfo[0]);
   }

   /**
    * Tries every column count from count down to 1, with rows = ceil(count / columns), and keeps
    * the layout whose smaller cell side is largest. Because the test is >=, a tie goes to the
    * later and therefore smaller column count. Example: 200x100 with 4 items scores 50 for 4, 3
    * and 2 columns and 25 for 1, so 2x2 wins with 100x50 cells. A count of 0 skips the loop and
    * returns one 1x1 grid cell covering the whole area.
    */
   private static GridSize computeGrid(int width, int height, int count)
   {
      int bestTotalRows = 1;
      int bestTotalColumns = 1;
      double bestCellDimension = 0;

      // Search for the grid form which provides the largest cell size.
      for (int totalColumns = count; totalColumns >= 1; totalColumns--) {
         int totalRows = (int)MathUtil.ceil((double)count / (double)totalColumns);
         double horzCellSize = (double)width / (double)totalColumns;
         double vertCellSize = (double)height / (double)totalRows;
         double cellSize = (horzCellSize < vertCellSize) ? horzCellSize : vertCellSize;

         if (cellSize >= bestCellDimension) {
            bestCellDimension = cellSize;
            bestTotalColumns = totalColumns;
            bestTotalRows = totalRows;
         }
      }

      // The cell sizes are rounded rather than truncated, so rows * cellHeight can miss the area
      // by a pixel either way; layoutCells evens this out with its extra-pixel stocks.
      int cellWidth = (int)MathUtil.round((double)width / (double)bestTotalColumns);
      int cellHeight = (int)MathUtil.round((double)height / (double)bestTotalRows);

      return new GridSize(bestTotalColumns, bestTotalRows, cellWidth, cellHeight);
   }

   /**
    * Rounds half of the value to an int, for example halve(10) = 5. This is used for spacing
    * and centring.
    */
   private static int halve(int value)
   {
      return (int)MathUtil.round((double)value / 2.0);
   }

   /**
    * Places the anchor with computeCell and then fits the items into the space the anchor leaves,
    * as one grid, or as two grids on either side of a centered anchor. The width and height stored
    * in the result are those of the item block after this reduction, not the full area.
    */
   private LayoutResult layoutBlock(int width, int height, boolean anchor, int count, ScreenCorner normalized)
   {
      IntHolder offx = new IntHolder(0);
      IntHolder offy = new IntHolder(0);
      // offx and offy receive the anchor padding as out values; computeCell also stores default
      // cell ratios on the object if none are set.
      LayoutInfo layout = this.computeCell(width, height, offx, offy);
      int paddingLeft = offx.getValue();
      int paddingTop = offy.getValue();

      LayoutInfo anchorLayout = null;
      if (anchor) {
         anchorLayout = layout;
      }

      ArrayList layouts = new ArrayList();

      if (ObjectUtil.areEqual(this.getAlignment(), Alignment.Center)) {
         // The anchor is centered so the list of layouts is split into two halves around the anchor.
         int countLeft = FlowLayout.halve(count);
         int countRight = count - countLeft;
         int paddingLeftRight = 0;
         int paddingTopRight = 0;
         if (ObjectUtil.areEqual(this.getOrientation(), Orientation.Vertical)) {
            // For Vertical orientation the halves sit side by side: the anchor band is its width
            // plus padding on both sides. Example: width 100, anchor 20, padding 5 gives a band of
            // 30, two halves 35 wide, and the second half starting at x = 65.
            int anchorDim = ((anchorLayout == null) ? 0 : (anchorLayout.getWidth() + paddingLeft + paddingLeft));

            width = FlowLayout.halve(width - anchorDim);

            paddingLeftRight = anchorDim + width;
            paddingTopRight = 0;
         }
         else {
            // For Horizontal orientation the halves are stacked: the anchor band uses its height
            // plus top padding twice.
            int anchorDim = ((anchorLayout == null) ? 0 : (anchorLayout.getHeight() + paddingTop + paddingTop));

            height = FlowLayout.halve(height - anchorDim);

            paddingTopRight = anchorDim + height;
            paddingLeftRight = 0;
         }

         // Compute layout for the first half.
         if (countLeft > 0) {
            ListUtil.addAll(layouts, this.layoutCells(width, height, countLeft, 0, 0));
         }

         // Compute layout for the second half.
         if (countRight > 0) {
            ListUtil.addAll(layouts, this.layoutCells(width, height, countRight, paddingLeftRight, paddingTopRight));
         }
      }
      else {
         // The anchor is not centered, so all remaining layouts can be solved as a single block.
         int paddingLeftLeft = (anchorLayout == null) ? 0 : (paddingLeft + anchorLayout.getWidth());
         int paddingTopLeft = (anchorLayout == null) ? 0 : (paddingTop + anchorLayout.getHeight());

         // Top: the block loses the anchor's vertical extent and starts just below it.
         if (ObjectUtil.areEqual(this.getAlignment(), Alignment.Top)) {
            height -= paddingTopLeft;
            paddingLeftLeft = 0;
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.Bottom)) {
            height -= paddingTopLeft;
            paddingLeftLeft = 0;
            paddingTopLeft = 0;
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.Left)) {
            width -= paddingLeftLeft;
            paddingTopLeft = 0;
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.Right)) {
            width -= paddingLeftLeft;
            paddingLeftLeft = 0;
            paddingTopLeft = 0;
         }
         else {
            // Corner alignments cut along the orientation's cross axis. A Vertical layout loses
            // width and starts right of the anchor only for left-hand corners. A Horizontal layout
            // loses height and starts below the anchor only for top corners.
            if (ObjectUtil.areEqual(this.getOrientation(), Orientation.Vertical)) {
               int cornerPaddingLeft = ((ObjectUtil.areEqual(this.getAlignment(), Alignment.TopLeft) || ObjectUtil.areEqual(this.getAlignment(), Alignment.BottomLeft)) ? paddingLeftLeft : 0);
               width -= paddingLeftLeft;
               paddingLeftLeft = cornerPaddingLeft;
               paddingTopLeft = 0;
            }
            else {
               int cornerPaddingTop = ((ObjectUtil.areEqual(this.getAlignment(), Alignment.TopLeft) || ObjectUtil.areEqual(this.getAlignment(), Alignment.TopRight)) ? paddingTopLeft : 0);
               height -= paddingTopLeft;
               paddingLeftLeft = 0;
               paddingTopLeft = cornerPaddingTop;
            }
         }

         ListUtil.addAll(layouts, this.layoutCells(width, height, count, paddingLeftLeft, paddingTopLeft));
      }

      LayoutResult result = new LayoutResult();
      result.setCorner(normalized);
      result.setWidth(width);
      result.setHeight(height);
      result.setAnchor(anchorLayout);
      result.setItems((LayoutInfo[])layouts.toArray(new LayoutInfo[0]));

      return result;
   }

   /**
    * Returns a new array without the element at index, built from the slices before and after it;
    * the input array is not changed.
    */
   private static LayoutInfo[] withoutIndex(LayoutInfo[] boxes, int index)
   {
      return FlowLayout.concat(FlowLayout.subArray(boxes, 0, index), FlowLayout.subArray(boxes, index + 1, ArrayUtil2.length(boxes) - (index + 1)));
   }

   /**
    * Copies length elements starting at start into a new array; the bounds are not checked beyond
    * Java's own array checks.
    */
   private static LayoutInfo[] subArray(LayoutInfo[] old, int start, int length)
   {
      LayoutInfo[] out = new LayoutInfo [length];

      for (int i = 0; i < ArrayUtil2.length(out); i++) {
         out[i] = old[start + i];
      }

      return out;
   }

   /**
    * Returns the indices, in array order, of every box whose y equals the largest y. The first
    * pass counts the matches so the second can fill an exactly sized array.
    */
   private int[] bottomRowIndices(LayoutInfo[] boxes)
   {
      int maxY = FlowLayout.maxY(boxes);
      int bottomRowLength = 0;
      for (int i = 0; i < ArrayUtil2.length(boxes); i++) {
         if (boxes[i].getY() == maxY) {
            bottomRowLength++;
         }
      }

      int[] indices = new int [bottomRowLength];
      int k = 0;
      for (int i = 0; i < ArrayUtil2.length(boxes); i++) {
         if (boxes[i].getY() == maxY) {
            indices[k++] = i;
         }
      }

      return indices;
   }

   /**
    * Mirrors a box measured from the top-left so it hugs the given corner of the width x height
    * area, changing the box in place. Example: width 100, box x 0 and width 45 at TopRight becomes
    * x 55. Top-left boxes are left untouched.
    */
   static void alignToCorner(LayoutInfo box, ScreenCorner normalized, int width, int height)
   {
      boolean right = (normalized == ScreenCorner.TopRight || normalized == ScreenCorner.BottomRight);
      boolean bottom = (normalized == ScreenCorner.BottomRight || normalized == ScreenCorner.BottomLeft);
      if (right) {
         box.setX(width - box.getX() - box.getWidth());
      }
      if (bottom) {
         box.setY(height - box.getY() - box.getHeight());
      }
   }

   /**
    * Indices, in array order, of the boxes whose x equals the column chosen by centerX.
    */
   private int[] centerColumnIndices(LayoutInfo[] boxes)
   {
      int centerX = FlowLayout.centerX(boxes);
      int centerColumnLength = 0;
      for (int i = 0; i < ArrayUtil2.length(boxes); i++) {
         if (boxes[i].getX() == centerX) {
            centerColumnLength++;
         }
      }

      int[] indices = new int [centerColumnLength];
      int k = 0;
      for (int i = 0; i < ArrayUtil2.length(boxes); i++) {
         if (boxes[i].getX() == centerX) {
            indices[k++] = i;
         }
      }

      return indices;
   }

   /**
    * Indices, in array order, of the boxes whose y equals the row chosen by centerY.
    */
   private int[] centerRowIndices(LayoutInfo[] boxes)
   {
      int centerY = FlowLayout.centerY(boxes);
      int centerRowLength = 0;
      for (int i = 0; i < ArrayUtil2.length(boxes); i++) {
         if (boxes[i].getY() == centerY) {
            centerRowLength++;
         }
      }

      int[] indices = new int [centerRowLength];
      int k = 0;
      for (int i = 0; i < ArrayUtil2.length(boxes); i++) {
         if (boxes[i].getY() == centerY) {
            indices[k++] = i;
         }
      }

      return indices;
   }

   /**
    * Preset for a floating layout of quarter-size boxes in the bottom-right corner, 10 pixels in
    * from the edges and with no spacing between cells.
    */
   public static FlowLayout createDefault()
   {
      FlowLayout layout = new FlowLayout();

      layout.setMode(LayoutMode.FloatLocal);
      layout.setAlignment(Alignment.BottomRight);
      // Absolute margins are set here, which also clears the margin ratios; the width and height
      // use ratios instead.
      layout.setMarginLeft(10);
      layout.setMarginTop(10);
      layout.setWidthRatio(0.25);
      layout.setHeightRatio(0.25);
      layout.setSpacing(0);

      return layout;
   }

   /**
    * The items fill the whole area as a grid. The anchor is a single floating box sized and placed
    * by the width, height and margin settings, so it lies over the grid.
    */
   private LayoutResult layoutFloatLocal(int width, int height, boolean anchor, int count, ScreenCorner normalized)
   {
      if (count == 0) {
         // With no items the anchor, if wanted, becomes the whole area.
         return FlowLayout.createEmptyResult(width, height, anchor);
      }
      else {
         LayoutResult layout = new LayoutResult();
         layout.setCorner(normalized);
         layout.setWidth(width);
         layout.setHeight(height);
         layout.setAnchor(anchor ? this.computeSingleBox(width, height) : null);
         layout.setItems(this.layoutCells(width, height, count, 0, 0));

         return layout;
      }
   }

   /**
    * The reverse of FloatLocal: the anchor takes the full area and the items float as small boxes
    * placed by computeCells. A count of 0 clamps the block to zero size, so there are no items.
    */
   private LayoutResult layoutFloatRemote(int width, int height, boolean anchor, int count, ScreenCorner normalized)
   {
      LayoutResult layout = new LayoutResult();
      layout.setCorner(normalized);
      layout.setWidth(width);
      layout.setHeight(height);
      layout.setAnchor(anchor ? this.createBox(width, height) : null);
      layout.setItems(this.computeCells(width, height, count));
      return layout;
   }

   /**
    * Treats the anchor as one more cell in a single grid, then takes the cell at the aligned
    * position out of the item list as the anchor. The middle of a row or column is index length/2,
    * so with 3 entries it is the second and with 4 the third.
    */
   private LayoutResult layoutInline(int width, int height, boolean anchor, int count, ScreenCorner normalized)
   {
      LayoutInfo[] boxes = this.layoutCells(width, height, count + (anchor ? 1 : 0), 0, 0);

      int anchorIndex = -1;

      if (anchor) {
         // TopLeft takes the first cell laid out and BottomRight the last, since layoutCells emits
         // cells in reading order along the orientation.
         if (ObjectUtil.areEqual(this.getAlignment(), Alignment.TopLeft)) {
            anchorIndex = 0;
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.Top)) {
            int[] topRow = this.topRowIndices(boxes);
            anchorIndex = topRow[ArrayUtil2.length(topRow) / 2];
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.TopRight)) {
            // For TopRight in a Horizontal grid this is the end of the top row; in a Vertical grid
            // it is the first cell of the rightmost column.
            if (ObjectUtil.areEqual(this.getOrientation(), Orientation.Horizontal)) {
               int[] topRow = this.topRowIndices(boxes);
               anchorIndex = topRow[ArrayUtil2.length(topRow) - 1];
            }
            else {
               int[] rightColumn = this.rightColumnIndices(boxes);
               anchorIndex = rightColumn[0];
            }
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.Left)) {
            int[] leftColumn = this.leftColumnIndices(boxes);
            anchorIndex = leftColumn[ArrayUtil2.length(leftColumn) / 2];
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.Center)) {
            if (ObjectUtil.areEqual(this.getOrientation(), Orientation.Horizontal)) {
               int[] centerRow = this.centerRowIndices(boxes);
               anchorIndex = centerRow[ArrayUtil2.length(centerRow) / 2];
            }
            else {
               int[] centerColumn = this.centerColumnIndices(boxes);
               anchorIndex = centerColumn[ArrayUtil2.length(centerColumn) / 2];
            }
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.Right)) {
            int[] rightColumn = this.rightColumnIndices(boxes);
            anchorIndex = rightColumn[ArrayUtil2.length(rightColumn) / 2];
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.BottomLeft)) {
            if (ObjectUtil.areEqual(this.getOrientation(), Orientation.Horizontal)) {
               int[] bottomRow = this.bottomRowIndices(boxes);
               anchorIndex = bottomRow[0];
            }
            else {
               int[] leftColumn = this.leftColumnIndices(boxes);
               anchorIndex = leftColumn[ArrayUtil2.length(leftColumn) - 1];
            }
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.Bottom)) {
            int[] bottomRow = this.bottomRowIndices(boxes);
            anchorIndex = bottomRow[ArrayUtil2.length(bottomRow) / 2];
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.BottomRight)) {
            // When no alignment case matches, or no anchor is wanted, anchorIndex stays -1 and all
            // boxes remain items.
            anchorIndex = ArrayUtil2.length(boxes) - 1;
         }
      }

      LayoutResult layout = new LayoutResult();
      layout.setCorner(normalized);
      layout.setWidth(width);
      layout.setHeight(height);
      layout.setAnchor((anchorIndex == -1) ? null : boxes[anchorIndex]);
      layout.setItems((anchorIndex != -1) ? FlowLayout.withoutIndex(boxes, anchorIndex) : boxes);

      return layout;
   }

   /**
    * Lays boxes out end to end at their preferred aspect ratios rather than fitting them to the
    * area. The result's length along the orientation is the sum of the box lengths, which can be
    * larger than the available width or height.
    */
   private LayoutResult layoutInlineOverflow(int width, int height, ScreenCorner normalized, PreferredSize anchorPreferred, PreferredSize[] itemPreferred)
   {
      LayoutInfo[] boxes = this.measureChildren(width, height, 0, 0, anchorPreferred, itemPreferred);

      // Nothing to place when there are no preferred sizes at all; the result keeps the given area
      // size.
      if (ArrayUtil2.length(boxes) == 0) {
         LayoutResult layout = new LayoutResult();
         layout.setCorner(normalized);
         layout.setWidth(width);
         layout.setHeight(height);
         layout.setAnchor(null);
         layout.setItems(new LayoutInfo [0]);
         return layout;
      }

      int anchorIndex = -1;

      // The anchor position is chosen by alignment in the same way as in layoutInline.
      if (anchorPreferred != null) {
         if (ObjectUtil.areEqual(this.getAlignment(), Alignment.TopLeft)) {
            anchorIndex = 0;
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.Top)) {
            int[] topRow = this.topRowIndices(boxes);
            anchorIndex = topRow[ArrayUtil2.length(topRow) / 2];
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.TopRight)) {
            if (ObjectUtil.areEqual(this.getOrientation(), Orientation.Horizontal)) {
               int[] topRow = this.topRowIndices(boxes);
               anchorIndex = topRow[ArrayUtil2.length(topRow) - 1];
            }
            else {
               int[] rightColumn = this.rightColumnIndices(boxes);
               anchorIndex = rightColumn[0];
            }
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.Left)) {
            int[] leftColumn = this.leftColumnIndices(boxes);
            anchorIndex = leftColumn[ArrayUtil2.length(leftColumn) / 2];
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.Center)) {
            if (ObjectUtil.areEqual(this.getOrientation(), Orientation.Horizontal)) {
               int[] centerRow = this.centerRowIndices(boxes);
               anchorIndex = centerRow[ArrayUtil2.length(centerRow) / 2];
            }
            else {
               int[] centerColumn = this.centerColumnIndices(boxes);
               anchorIndex = centerColumn[ArrayUtil2.length(centerColumn) / 2];
            }
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.Right)) {
            int[] rightColumn = this.rightColumnIndices(boxes);
            anchorIndex = rightColumn[ArrayUtil2.length(rightColumn) / 2];
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.BottomLeft)) {
            if (ObjectUtil.areEqual(this.getOrientation(), Orientation.Horizontal)) {
               int[] bottomRow = this.bottomRowIndices(boxes);
               anchorIndex = bottomRow[0];
            }
            else {
               int[] leftColumn = this.leftColumnIndices(boxes);
               anchorIndex = leftColumn[ArrayUtil2.length(leftColumn) - 1];
            }
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.Bottom)) {
            int[] bottomRow = this.bottomRowIndices(boxes);
            anchorIndex = bottomRow[ArrayUtil2.length(bottomRow) / 2];
         }
         else if (ObjectUtil.areEqual(this.getAlignment(), Alignment.BottomRight)) {
            anchorIndex = ArrayUtil2.length(boxes) - 1;
         }
      }

      if (ObjectUtil.areEqual(this.getOrientation(), Orientation.Horizontal)) {
         int requiredWidth = 0;
         // Sum of the box widths, which is the total length of the row of boxes.
         for (LayoutInfo box : boxes) {
            requiredWidth += box.getWidth();
         }

         LayoutResult layout = new LayoutResult();
         layout.setCorner(normalized);
         layout.setWidth(requiredWidth);
         layout.setHeight(height);
         layout.setAnchor((anchorIndex != -1) ? boxes[anchorIndex] : null);
         layout.setItems((anchorIndex != -1) ? FlowLayout.withoutIndex(boxes, anchorIndex) : boxes);

         return layout;
      }
      else {
         int requiredHeight = 0;
         for (LayoutInfo box : boxes) {
            requiredHeight += box.getHeight();
         }

         LayoutResult layout = new LayoutResult();
         layout.setCorner(normalized);
         layout.setWidth(width);
         layout.setHeight(requiredHeight);
         layout.setAnchor((anchorIndex != -1) ? boxes[anchorIndex] : null);
         layout.setItems((anchorIndex != -1) ? FlowLayout.withoutIndex(boxes, anchorIndex) : boxes);

         return layout;
      }
   }

   /**
    * Indices, in array order, of the boxes that share the smallest x, meaning the leftmost column.
    */
   private int[] leftColumnIndices(LayoutInfo[] boxes)
   {
      int minX = FlowLayout.minX(boxes);
      int leftColumnLength = 0;
      for (int i = 0; i < ArrayUtil2.length(boxes); i++) {
         if (boxes[i].getX() == minX) {
            leftColumnLength++;
         }
      }

      int[] indices = new int [leftColumnLength];
      int k = 0;
      for (int i = 0; i < ArrayUtil2.length(boxes); i++) {
         if (boxes[i].getX() == minX) {
            indices[k++] = i;
         }
      }

      return indices;
   }

   /**
    * Indices, in array order, of the boxes that share the largest x, meaning the rightmost column.
    */
   private int[] rightColumnIndices(LayoutInfo[] boxes)
   {
      int maxX = FlowLayout.maxX(boxes);
      int rightColumnLength = 0;
      for (int i = 0; i < ArrayUtil2.length(boxes); i++) {
         if (boxes[i].getX() == maxX) {
            rightColumnLength++;
         }
      }

      int[] indices = new int [rightColumnLength];
      int k = 0;
      for (int i = 0; i < ArrayUtil2.length(boxes); i++) {
         if (boxes[i].getX() == maxX) {
            indices[k++] = i;
         }
      }

      return indices;
   }

   /**
    * Only the anchor is set on this result; it covers the full area when requested.
    */
   private static LayoutResult createEmptyResult(int width, int height, boolean anchor)
   {
      LayoutResult layout = new LayoutResult();
      layout.setAnchor(anchor ? new LayoutInfo(0, 0, width, height) : null);
      return layout;
   }

   /**
    * Indices, in array order, of the boxes that share the smallest y, meaning the top row.
    */
   private int[] topRowIndices(LayoutInfo[] boxes)
   {
      int minY = FlowLayout.minY(boxes);
      int topRowLength = 0;
      for (int i = 0; i < ArrayUtil2.length(boxes); i++) {
         if (boxes[i].getY() == minY) {
            topRowLength++;
         }
      }

      int[] indices = new int [topRowLength];
      int k = 0;
      for (int i = 0; i < ArrayUtil2.length(boxes); i++) {
         if (boxes[i].getY() == minY) {
            indices[k++] = i;
         }
      }

      return indices;
   }

   private static int maxX(LayoutInfo[] boxes)
   {
      if (ArrayUtil2.length(boxes) == 0) {
         return boxes[0].getX();
      }

      // Linear scan for the largest x among the boxes.
      int maxX = boxes[0].getX();
      for (int i = 1; i < ArrayUtil2.length(boxes); i++) {
         LayoutInfo box = boxes[i];
         if (box.getX() > maxX) {
            maxX = box.getX();
         }
      }

      return maxX;
   }

   /**
    * Finds the rounded midpoint of the smallest and largest x, then returns the x of the box
    * closest to it, so the result is always a real column position. Ties keep the earlier box.
    * Example: xs 0, 50, 100 gives 50; xs 0, 100 gives a midpoint of 50 at equal distance from
    * both, so 0 is returned.
    */
   private static int centerX(LayoutInfo[] boxes)
   {
      int minX = FlowLayout.minX(boxes);
      int maxX = FlowLayout.maxX(boxes);
      if (minX == maxX) {
         return minX;
      }

      int center = FlowLayout.halve(minX + maxX);
      int bestX = boxes[0].getX();
      int bestDistance = MathUtil.abs(center - bestX);

      for (int i = 1; i < ArrayUtil2.length(boxes); i++) {
         LayoutInfo box = boxes[i];
         int distance = MathUtil.abs(center - box.getX());
         if (distance < bestDistance) {
            bestX = box.getX();
            bestDistance = distance;
         }
      }

      return bestX;
   }

   private static int minX(LayoutInfo[] boxes)
   {
      if (ArrayUtil2.length(boxes) == 0) {
         return boxes[0].getX();
      }

      int minX = boxes[0].getX();
      for (int i = 1; i < ArrayUtil2.length(boxes); i++) {
         LayoutInfo box = boxes[i];
         if (box.getX() < minX) {
            minX = box.getX();
         }
      }

      return minX;
   }

   private static int maxY(LayoutInfo[] boxes)
   {
      if (ArrayUtil2.length(boxes) == 0) {
         return boxes[0].getY();
      }

      int maxY = boxes[0].getY();
      for (int i = 1; i < ArrayUtil2.length(boxes); i++) {
         LayoutInfo box = boxes[i];
         if (box.getY() > maxY) {
            maxY = box.getY();
         }
      }

      return maxY;
   }

   /**
    * Same as centerX but on y, picking the real row closest to the vertical midpoint.
    */
   private static int centerY(LayoutInfo[] boxes)
   {
      int minY = FlowLayout.minY(boxes);
      int maxY = FlowLayout.maxY(boxes);
      if (minY == maxY) {
         return minY;
      }

      int center = FlowLayout.halve(minY + maxY);
      int bestY = boxes[0].getY();
      int bestDistance = MathUtil.abs(center - bestY);

      for (int i = 1; i < ArrayUtil2.length(boxes); i++) {
         LayoutInfo box = boxes[i];
         int distance = MathUtil.abs(center - box.getY());
         if (distance < bestDistance) {
            bestY = box.getY();
            bestDistance = distance;
         }
      }

      return bestY;
   }

   private static int minY(LayoutInfo[] boxes)
   {
      if (ArrayUtil2.length(boxes) == 0) {
         return boxes[0].getY();
      }

      int minY = boxes[0].getY();
      for (int i = 1; i < ArrayUtil2.length(boxes); i++) {
         LayoutInfo box = boxes[i];
         if (box.getY() < minY) {
            minY = box.getY();
         }
      }

      return minY;
   }

   /**
    * Joins two arrays into a new one, a first and then b.
    */
   private static LayoutInfo[] concat(LayoutInfo[] a, LayoutInfo[] b)
   {
      int lengthA = ArrayUtil2.length(a);
      int lengthB = ArrayUtil2.length(b);
      LayoutInfo[] c = new LayoutInfo [lengthA + lengthB];
      for (int i = 0; i < lengthA; i++) {
         c[i] = a[i];
      }
      for (int i = 0; i < lengthB; i++) {
         c[i + lengthA] = b[i];
      }

      return c;
   }

   /**
    * Sizes and places the Block anchor cell. The padding is returned through the two holders, and
    * the returned box is aligned inside the full width x height area. Example: width 200, default
    * ratio 0.25 gives a cell 50 wide, and Center puts it at x = halve(150) = 75. An absolute size
    * above zero overrides the ratio.
    */
   private LayoutInfo computeCell(int width, int height, IntHolder paddingLeft, IntHolder paddingTop)
   {
      // When neither form of the cell size is set, a 0.25 ratio is stored on the object, so later
      // calls and copyTo see it as if it had been configured.
      if ((this.getCellWidth() == 0) && (this.getCellWidthRatio() == 0)) {
         this.setCellWidthRatio(0.25);
      }
      if ((this.getCellHeight() == 0) && (this.getCellHeightRatio() == 0)) {
         this.setCellHeightRatio(0.25);
      }

      int cellWidth = 0;
      if (this.getCellWidth() > 0) {
         cellWidth = this.getCellWidth();
      }
      else {
         cellWidth = (int)(width * this.getCellWidthRatio());
      }

      int cellHeight = 0;
      if (this.getCellHeight() > 0) {
         cellHeight = this.getCellHeight();
      }
      else {
         cellHeight = (int)(height * this.getCellHeightRatio());
      }

      paddingLeft.setValue((this.getPaddingLeft() > 0) ? this.getPaddingLeft() : (int)(width * this.getPaddingLeftRatio()));
      paddingTop.setValue((this.getPaddingTop() > 0) ? this.getPaddingTop() : (int)(height * this.getPaddingTopRatio()));

      int paddingLeftLeft;
      // Enum constants are compared by identity here; the three middle alignments center the cell,
      // the right-hand ones push it to the right edge, and all others leave it at x = 0.
      if ((this.getAlignment() == Alignment.Top) || (this.getAlignment() == Alignment.Center) || (this.getAlignment() == Alignment.Bottom)) {
         paddingLeftLeft = FlowLayout.halve(width - cellWidth);
      }
      else if ((this.getAlignment() == Alignment.TopRight) || (this.getAlignment() == Alignment.Right) || (this.getAlignment() == Alignment.BottomRight)) {
         paddingLeftLeft = width - cellWidth;
      }
      else {
         paddingLeftLeft = 0;
      }

      int paddingTopLeft;
      // Same choice on the vertical axis: the middle alignments center the cell, the bottom ones
      // push it to the bottom edge, and all others leave it at y = 0.
      if ((this.getAlignment() == Alignment.Left) || (this.getAlignment() == Alignment.Center) || (this.getAlignment() == Alignment.Right)) {
         paddingTopLeft = FlowLayout.halve(height - cellHeight);
      }
      else if ((this.getAlignment() == Alignment.BottomLeft) || (this.getAlignment() == Alignment.Bottom) || (this.getAlignment() == Alignment.BottomRight)) {
         paddingTopLeft = height - cellHeight;
      }
      else {
         paddingTopLeft = 0;
      }

      return new LayoutInfo(paddingLeftLeft, paddingTopLeft, cellWidth, cellHeight);
   }

   private LayoutInfo createBox(int width, int height)
   {
      return new LayoutInfo(0, 0, width, height);
   }

   /**
    * The first and only cell computeCells makes for a count of 1, placed with the width, height
    * and margin settings.
    */
   private LayoutInfo computeSingleBox(int width, int height)
   {
      return this.computeCells(width, height, 1)[0];
   }

   /**
    * Sizes a block of count floating cells, lays them out with layoutCells inside it, and then
    * moves the whole block by alignment and margin. Example: area 400x300 with 0.25 ratios gives
    * 100x75 cells; 3 horizontal cells make a 300x75 block. With margins of 10 and BottomRight,
    * every cell moves by x + 90 and y + 215.
    */
   private LayoutInfo[] computeCells(int width, int height, int count)
   {
      // Stores 0.25 ratio defaults on the object when neither form of the box size is set, as
      // computeCell does for the anchor cell.
      if ((this.getWidth() == 0) && (this.getWidthRatio() == 0)) {
         this.setWidthRatio(0.25);
      }
      if ((this.getHeight() == 0) && (this.getHeightRatio() == 0)) {
         this.setHeightRatio(0.25);
      }

      int cellWidth = 0;
      if (this.getWidth() > 0) {
         cellWidth = this.getWidth();
      }
      else {
         cellWidth = (int)(width * this.getWidthRatio());
      }

      int cellHeight = 0;
      if (this.getHeight() > 0) {
         cellHeight = this.getHeight();
      }
      else {
         cellHeight = (int)(height * this.getHeightRatio());
      }

      int paddingLeftLeft = (this.getMarginLeft() > 0) ? this.getMarginLeft() : (int)(width * this.getMarginLeftRatio());
      int paddingTopLeft = (this.getMarginTop() > 0) ? this.getMarginTop() : (int)(height * this.getMarginTopRatio());

      // The block grows along the orientation axis to hold every cell, but is clamped to the area,
      // so with many cells each one shrinks.
      if (ObjectUtil.areEqual(this.getOrientation(), Orientation.Horizontal)) {
         cellWidth = MathUtil.min(width, cellWidth * count);
      }
      else {
         cellHeight = MathUtil.min(height, cellHeight * count);
      }

      LayoutInfo[] layouts = this.layoutCells(cellWidth, cellHeight, count, 0, 0);

      // From here on, cellWidth and cellHeight hold the block size; top alignments move the block
      // down by the top margin.
      if (this.getAlignment() == Alignment.TopLeft || this.getAlignment() == Alignment.Top || this.getAlignment() == Alignment.TopRight) {
         for (LayoutInfo layout : layouts) {
            layout.setY(layout.getY() + paddingTopLeft);
         }
      }
      else if (this.getAlignment() == Alignment.Left || this.getAlignment() == Alignment.Center || this.getAlignment() == Alignment.Right) {
         for (LayoutInfo layout : layouts) {
            // Middle alignments center the block vertically and ignore the margin.
            layout.setY(layout.getY() + FlowLayout.halve(height - cellHeight));
         }
      }
      else if (this.getAlignment() == Alignment.BottomLeft || this.getAlignment() == Alignment.Bottom || this.getAlignment() == Alignment.BottomRight) {
         for (LayoutInfo layout : layouts) {
            // Bottom alignments keep the top margin as a gap above the bottom edge.
            layout.setY(layout.getY() + (height - cellHeight - paddingTopLeft));
         }
      }

      // The horizontal shift follows the same three-way split, using the left margin.
      if (this.getAlignment() == Alignment.TopLeft || this.getAlignment() == Alignment.Left || this.getAlignment() == Alignment.BottomLeft) {
         for (LayoutInfo layout : layouts) {
            layout.setX(layout.getX() + paddingLeftLeft);
         }
      }
      else if (this.getAlignment() == Alignment.Top || this.getAlignment() == Alignment.Center || this.getAlignment() == Alignment.Bottom) {
         for (LayoutInfo layout : layouts) {
            layout.setX(layout.getX() + FlowLayout.halve(width - cellWidth));
         }
      }
      else if (this.getAlignment() == Alignment.TopRight || this.getAlignment() == Alignment.Right || this.getAlignment() == Alignment.BottomRight) {
         for (LayoutInfo layout : layouts) {
            layout.setX(layout.getX() + (width - cellWidth - paddingLeftLeft));
         }
      }

      return layouts;
   }

   /**
    * Turns a spacing-inclusive slot into the visible cell: it moves back by half the spacing and
    * shrinks by the full spacing. Example: spacing 10, slot at 5 and 55 wide gives a cell at 0 and
    * 45 wide.
    */
   private LayoutInfo createCell(int paddingLeft, int paddingTop, int cellWidth, int cellHeight)
   {
      int halfSpacing = FlowLayout.halve(this.getSpacing());
      return new LayoutInfo(paddingLeft - halfSpacing, paddingTop - halfSpacing, cellWidth - this.getSpacing(), cellHeight - this.getSpacing());
   }

   /** 
    Performs layout for the specified size.
    @param width The total available width for layout.
    @param height The total available height for layout.
    @param anchor Indicates whether an anchor is required.
    @param count The number of required item cells.
    @return The corresponding layout information.
   */
   public LayoutResult layout(int width, int height, boolean anchor, int count, ScreenCorner normalized, PreferredSize anchorPreferred, PreferredSize[] itemPreferred)
   {
      // Negative sizes are clamped to 0, so the strategies below never see a negative area.
      if (width < 0) {
         width = 0;
      }
      if (height < 0) {
         height = 0;
      }

      LayoutResult result;

      // Every strategy gets the same clamped area and corner; only InlineOverflow uses the
      // preferred sizes, and only it ignores count and anchor.
      if (ObjectUtil.areEqual(this.getMode(), LayoutMode.FloatLocal)) {
         result = this.layoutFloatLocal(width, height, anchor, count, normalized);
      }
      else
      if (ObjectUtil.areEqual(this.getMode(), LayoutMode.FloatRemote)) {
         result = this.layoutFloatRemote(width, height, anchor, count, normalized);
      }
      else
      if (ObjectUtil.areEqual(this.getMode(), LayoutMode.Block)) {
         result = this.layoutBlock(width, height, anchor, count, normalized);
      }
      else
      if (ObjectUtil.areEqual(this.getMode(), LayoutMode.Inline)) {
         result = this.layoutInline(width, height, anchor, count, normalized);
      }
      else
      if (ObjectUtil.areEqual(this.getMode(), LayoutMode.InlineOverflow)) {
         result = this.layoutInlineOverflow(width, height, normalized, anchorPreferred, itemPreferred);
      }
      else {
         // Any mode not handled above, a null mode included, ends here with an unchecked
         // exception.
         throw new RuntimeException(new Exception("Unrecognized layout mode."));
      }

      // The strategies measure from the top-left corner, so every box is now mirrored toward the
      // normalized corner. The full clamped area is used here, even when the result reports a
      // smaller block.
      if (result.getAnchor() != null) {
         FlowLayout.alignToCorner(result.getAnchor(), normalized, width, height);
      }
      LayoutInfo[] items = result.getItems();
      // The items are mirrored in place, so the arrays in the result end up holding
      // corner-relative positions.
      for (int i = 0; i < items.length; i++) {
         LayoutInfo layout = items[i];
         FlowLayout.alignToCorner(layout, normalized, width, height);
      }

      return result;
   }
}
