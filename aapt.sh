#!/usr/bin/env bash
# Run by pom.xml in target/: explodes the aars that copy-dependencies put in aars/<scope>/, puts their
# classes on the class path and makes R (the app's and each library's) and resources.ap_ with aapt.
# $1: framework-res.apk, $2: the app's src/main.
set -e
rm -rf aar generated-sources/r
mkdir -p aar generated-sources/r classes test-classes
res=()
pkgs=()
for f in aars/*/*.aar; do
  scope=${f#aars/}; scope=${scope%%/*}
  d=aar/$(basename "$f" .aar)
  mkdir -p "$d"; (cd "$d" && jar xf "../../$f")
  out=classes; [ "$scope" = test ] && out=test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$out" && jar xf "../$j"); fi
  done
  [ "$scope" = test ] && continue
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  if [ -d "$d/res" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> shorthand.
    find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
  fi
done
rm -rf classes/META-INF
aapt package -f -m --auto-add-overlay -I "$1" -M "$2/AndroidManifest.xml" -S "$2/res" "${res[@]}" \
  -J generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.ap_
